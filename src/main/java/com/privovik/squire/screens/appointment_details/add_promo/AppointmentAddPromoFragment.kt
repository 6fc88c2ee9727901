/*
 * Connects the promo sheet's views to its update loop. Text edits, the keyboard action and the two
 * buttons become messages, and render shows the loader, the apply button's enabled state and any
 * error from State. The fragment's module binds the Args that newInstance stored, which the Deps
 * need, and the view model is built lazily from the fragment's scope.
 */
package com.privovik.squire.screens.appointment_details.add_promo

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAppointmentAddPromoBinding
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo.Deps
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo.Msg
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo.State
import toothpick.config.Module

/** A promo code for an appointment, entered over its details (in their container). */
class AppointmentAddPromoFragment : EffektFragment<State, Msg, Deps>(R.layout.fragment_appointment_add_promo) {

    private var args: AppointmentAddPromo.Args by FragmentArgumentDelegate()

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), AppointmentAddPromoViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentAppointmentAddPromoBinding.bind(fragment.requireView())
    }

    override val modules: Array<Module>
        get() = arrayOf(object : Module() {
            init {
                // args must already be set when the modules are read, which newInstance does
                // before the fragment is shown.
                bind(AppointmentAddPromo.Args::class.java).toInstance(args)
            }
        })

    override fun createViewModel() = viewModel

    /**
     * The back key sends CloseClicked just like the close button, so leaving is again decided by
     * the parent.
     */
    override val backButtonCallback: (() -> Unit) get() = { dismiss() }

    /** Closes the sheet without a code. */
    fun dismiss() = dispatch(Msg.CloseClicked)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every edit sends the whole text, and a null Editable counts as empty; update trims the
        // text.
        binding.codeInput.doAfterTextChanged { dispatch(Msg.CodeChanged(it?.toString().orEmpty())) }
        // The keyboard's done key applies the code too (the editor listener's case 0)
        binding.codeInput.setOnEditorActionListener(AppointmentAddPromoEditorActionListener(this, 0))
        binding.applyButton.setOnClickListener(AppointmentAddPromoClickListener(this, 0))
        binding.closeButton.setOnClickListener(AppointmentAddPromoClickListener(this, 1))
    }

    override fun render(state: State) {
        with(binding) {
            val content = state.content
            progress.isVisible = content == State.ContentState.Applying
            // Matches update's guard on ApplyClicked, so the button is off exactly when a tap
            // would be ignored.
            applyButton.isEnabled = state.code.isNotEmpty() && content != State.ContentState.Applying
            errorText.isVisible = content is State.ContentState.Failed
            // The message is set only in Failed. In other states the view is hidden and keeps its
            // old text.
            if (content is State.ContentState.Failed) errorText.text = content.message.resolve(errorText.context)
        }
    }

    companion object {
        /**
         * The only supported way to create the sheet, because the Args must be present for the
         * module binding.
         */
        fun newInstance(args: AppointmentAddPromo.Args) = AppointmentAddPromoFragment().also { it.args = args }
    }
}
