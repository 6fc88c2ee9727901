/*
 * The view side of the cancel step. The Args kept in the fragment's arguments are bound into the
 * DI scope through modules, where the Deps factory finds them when the view model is built. Clicks
 * and back become Msgs, and render maps State onto the progress, button and error views.
 */
package com.privovik.squire.screens.appointment_details.cancel

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAppointmentCancelBinding
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel.Deps
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel.Msg
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel.State
import toothpick.config.Module

/** Asks before cancelling an appointment, over the details that opened it (in their container). */
class AppointmentCancelFragment : EffektFragment<State, Msg, Deps>(R.layout.fragment_appointment_cancel) {

    /**
     * Backed by the fragment's arguments, so it can only be read after newInstance has set it.
     */
    private var args: AppointmentCancel.Args by FragmentArgumentDelegate()

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), AppointmentCancelViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentAppointmentCancelBinding.bind(fragment.requireView())
    }

    /**
     * Each read of this getter builds a new module that binds the current Args instance.
     */
    override val modules: Array<Module>
        get() = arrayOf(object : Module() {
            init {
                bind(AppointmentCancel.Args::class.java).toInstance(args)
            }
        })

    override fun createViewModel() = viewModel

    /**
     * Back does what the close button does, so the parent is told Closed either way.
     */
    override val backButtonCallback: (() -> Unit) get() = { dispatch(Msg.CloseClicked) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setOnClickListener { dispatch(Msg.ConfirmClicked) }
        binding.closeButton.setOnClickListener { dispatch(Msg.CloseClicked) }
    }

    override fun render(state: State) {
        with(binding) {
            progress.isVisible = state.isCancelling
            // Disabled while a request runs, matching update, which ignores confirms at that time.
            confirmButton.isEnabled = !state.isCancelling
            // The error stays visible until the next confirm clears failed.
            errorText.isVisible = state.failed
        }
    }

    companion object {
        /**
         * Use this instead of the constructor, so that args is set.
         */
        fun newInstance(args: AppointmentCancel.Args) = AppointmentCancelFragment().also { it.args = args }
    }
}
