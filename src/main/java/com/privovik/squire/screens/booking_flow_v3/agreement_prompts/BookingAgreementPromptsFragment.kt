/*
 * Shows a cart's agreements as a bottom-sheet list and turns taps into BookingAgreementPrompts
 * messages. The module binds args into the fragment's scope, and the view model and its Deps are
 * built from that scope. onViewCreated wires the close, the decline button and the list's accept
 * row once; render rebuilds every row from each new state.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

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
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.delegates.PrimaryButtonIndicatorListItem
import com.privovik.squireui.list.delegates.TextBlockListItem
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.primaryButtonIndicatorDelegate
import com.privovik.squireui.list.delegates.textBlockDelegate
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * The agreements sheet over the confirmation: each agreement's title and text, then "agree and
 * book". Its close declines; either way the flow takes the sheet away.
 */
class BookingAgreementPromptsFragment :
    BottomSheetFragment<BookingAgreementPrompts.State, BookingAgreementPrompts.Msg, BookingAgreementPrompts.Deps>(R.layout.fragment_bottom_sheet_list) {

    /**
     * Must be set before modules is read, since the module binds this value for Deps.
     */
    var args: BookingAgreementPrompts.Args by FragmentArgumentDelegate()

    private val binding by viewBindingFragment(FragmentBottomSheetListBinding::bind)

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingAgreementPromptsViewModel::class.java]
    }

    override val modules: Array<Module> get() = arrayOf(module { bind(BookingAgreementPrompts.Args::class.java).toInstance(args) })

    override fun viewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing the sheet sends the same Decline as the button, so the parent hears of either.
        onCloseClicked = { dispatch(BookingAgreementPrompts.Msg.OnDeclineClicked) }
        binding.title.setText(R.string.agreements_title)
        binding.actionButton.setText(R.string.agreements_decline)
        binding.actionButton.setOnClickListener { dispatch(BookingAgreementPrompts.Msg.OnDeclineClicked) }
        // The accept button is a list row; its delegate's click sends Accept.
        binding.list.setDelegates(textBlockDelegate(), primaryButtonIndicatorDelegate { dispatch(BookingAgreementPrompts.Msg.OnAcceptClicked) })
    }

    override fun render(state: BookingAgreementPrompts.State) {
        val rows = ArrayList<SquireListItem>()
        // Each agreement gives an H5 title row with a small top gap and a text row, with the ids
        // agreement.id plus ".title" and agreement.id, so the two never clash.
        state.agreements.orEmpty().forEach { agreement ->
            rows += TextBlockListItem("${agreement.id}.title", listOf(TopGap.S), Text.AppearanceText(R.style.TextAppearance_Squire_H5, Text.PlainText(agreement.title)))
            rows += TextBlockListItem(agreement.id, text = Text.PlainText(agreement.text))
        }
        state.error?.let { rows += TextBlockListItem("error", text = it) }
        // processing shows while nothing has loaded and no error is set; enabled needs at least
        // one agreement. Example: after a failed load agreements is null and error is set, so the
        // button is neither processing nor enabled.
        rows += PrimaryButtonIndicatorListItem("accept", Text.ResText(R.string.agreements_accept), processing = state.agreements == null && state.error == null, enabled = !state.agreements.isNullOrEmpty(), listOf(TopGap.DEFAULT))
        binding.list.setItems(rows, null)
    }
}
