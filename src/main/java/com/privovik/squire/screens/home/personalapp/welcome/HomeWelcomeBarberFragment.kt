/*
 * Shows HomeWelcomeBarber's State and feeds it events: each onResume sends ScreenResumed, so
 * coming back to the screen dispatches it again, and render turns the ConnectionState into the
 * spinner, the button and the text. The view model comes from provideViewModel with a factory over
 * this fragment's scope.
 */
package com.privovik.squire.screens.home.personalapp.welcome

import app.ui.ClickHandler
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentHomeWelcomeBarberBinding
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.State.ConnectionState

/**
 * The personal app's welcome while no barber is connected, in the home flow's container. The
 * connect tap goes through ClickHandler's last case.
 */
class HomeWelcomeBarberFragment : EffektFragment<HomeWelcomeBarber.State, HomeWelcomeBarber.Msg, HomeWelcomeBarber.Deps>(R.layout.fragment_home_welcome_barber) {

    /**
     * LazyThreadSafetyMode.NONE takes no lock; the value is read from fragment callbacks on the
     * main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), HomeWelcomeBarberViewModel::class.java)
    }

    /**
     * Reads requireView, so touching binding before the view exists throws.
     */
    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentHomeWelcomeBarberBinding.bind(fragment.requireView())
    }

    override fun createViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.connectButton.setOnClickListener(ClickHandler(this, 29))
    }

    override fun onResume() {
        super.onResume()
        dispatch(HomeWelcomeBarber.Msg.ScreenResumed())
    }

    override fun render(state: HomeWelcomeBarber.State) {
        with(binding) {
            val connection = state.connectionState
            progress.isVisible = connection is ConnectionState.Loading
            connectButton.isVisible = connection is ConnectionState.ReadyToConnect
            // The when is exhaustive over the sealed ConnectionState: Loading shows only the
            // spinner with empty text, ReadyToConnect shows the button and the ready text, and
            // BarberNotFound shows neither, with the not-found text.
            description.text = when (connection) {
                is ConnectionState.Loading -> ""
                is ConnectionState.ReadyToConnect -> getString(R.string.home_welcome_barber_ready)
                is ConnectionState.BarberNotFound -> getString(R.string.home_welcome_barber_not_found)
            }
        }
    }
}
