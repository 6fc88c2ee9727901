/*
 * Shows the cart's tax and fee lines in a bottom sheet list. The cart id comes in the fragment
 * arguments, is bound into the sheet's scope so Deps can be injected with it, and each state is
 * turned into rows. Rows appear in a fixed order: one per line, then the total, then any error.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees

import app.ui.ClickHandler
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBottomSheetListBinding
import com.privovik.squireui.list.delegates.LeftRightTextsListItem
import com.privovik.squireui.list.delegates.TextBlockListItem
import com.privovik.squireui.list.delegates.leftRightTextsDelegate
import com.privovik.squireui.list.delegates.textBlockDelegate
import toothpick.config.Module
import toothpick.ktp.binding.module

/** The sheet of the cart's tax and fee lines and their sum, over the confirmation. */
class TaxesAndFeesFragment : BottomSheetFragment<TaxesAndFees.State, TaxesAndFees.Msg, TaxesAndFees.Deps>(R.layout.fragment_bottom_sheet_list) {

    /**
     * Set by the opener before the sheet's scope is built, since modules binds this value.
     */
    var args: TaxesAndFees.Args by FragmentArgumentDelegate()

    private val binding by viewBindingFragment(FragmentBottomSheetListBinding::bind)

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[TaxesAndFeesViewModel::class.java]
    }

    /**
     * Binds the arguments so TaxesAndFees.Deps can be injected with them.
     */
    override val modules: Array<Module> get() = arrayOf(module { bind(TaxesAndFees.Args::class.java).toInstance(args) })

    override fun viewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.taxes_and_fees_title)
        binding.actionButton.setText(R.string.taxes_and_fees_done)
        binding.actionButton.setOnClickListener(ClickHandler(this, 22))
        // Registers the two row types that render uses.
        binding.list.setDelegates(leftRightTextsDelegate(), textBlockDelegate())
    }

    override fun render(state: TaxesAndFees.State) {
        // Row ids come from position, so two lines get the ids line0 and line1, and the list
        // matches rows by index.
        val rows = state.lines.orEmpty().mapIndexed { index, line -> LeftRightTextsListItem("line$index", left = line.name, right = Text.PlainText(line.amount.format())) } +
            listOfNotNull(
                state.total?.let { LeftRightTextsListItem("total", left = Text.ResText(R.string.taxes_and_fees_total), right = Text.PlainText(it.format())) },
                state.error?.let { TextBlockListItem("error", text = it) },
            )
        binding.list.setItems(rows, null)
    }
}
