/*
 * The lookup's view. The code field reports a complete code as DidEnterCode, edits made after a
 * code was marked invalid report StartEditingCode, and back reports Close. render only sets the
 * field's state, so the typed text stays with the field and is never written back from State.
 */
package com.privovik.squire.screens.appointment_lookup

import app.ui.ClickHandler
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAppointmentLookupBinding
import com.privovik.squireui.inputs.VerificationCodeTextfield

/** The appointment lookup modal: the reservation's code, checked once all its characters are in. */
class AppointmentLookupFragment :
    EffektFragment<AppointmentLookup.State, AppointmentLookup.Msg, AppointmentLookup.Deps>(R.layout.fragment_appointment_lookup) {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), AppointmentLookupViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment -> FragmentAppointmentLookupBinding.bind(fragment.requireView()) }

    override fun createViewModel() = viewModel

    /**
     * Opens and closes with the modal animation.
     */
    override val animation: FragmentAnimation = FragmentAnimation.Modal

    override val backButtonCallback: (() -> Unit) get() = { dispatch(AppointmentLookup.Msg.Close()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener(ClickHandler(this, 8))
        // Fires with the whole code once the field reports that it is complete.
        binding.code.setCompletionListener { dispatch(AppointmentLookup.Msg.DidEnterCode(it)) }
        // Editing a code marked wrong clears the mark.
        binding.code.input.doAfterTextChanged {
            // Reads the field's state as last rendered, so each edit dispatches again until a
            // render moves the field off Invalid.
            if (binding.code.state == VerificationCodeTextfield.State.Invalid) dispatch(AppointmentLookup.Msg.StartEditingCode)
        }
    }

    override fun render(state: AppointmentLookup.State) {
        binding.code.state = state.codeInputState
    }
}
