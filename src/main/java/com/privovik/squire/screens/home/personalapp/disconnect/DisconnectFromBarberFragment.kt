/*
 * Shows the disconnect confirmation and turns its two buttons and the system back into messages
 * for DisconnectFromBarberViewModel. The only thing the state sets is the title. The system back
 * and Cancel send the same message, so leaving by either one reports Cancelled.
 */
package com.privovik.squire.screens.home.personalapp.disconnect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentDisconnectFromBarberBinding
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber.Deps
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber.Msg
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarber.State

/** Asks whether to leave the connected barber, over the home in the root flow's container. */
class DisconnectFromBarberFragment : EffektFragment<State, Msg, Deps>(R.layout.fragment_disconnect_from_barber) {

    /**
     * Created on first use through the fragment's Toothpick scope, which must hold the bindings
     * that Deps needs. NONE skips locking because fragment callbacks run on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), DisconnectFromBarberViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentDisconnectFromBarberBinding.bind(fragment.requireView())
    }

    override fun createViewModel() = viewModel

    override val backButtonCallback: (() -> Unit) get() = { dispatch(Msg.OnCancelClicked()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.disconnectButton.setOnClickListener { dispatch(Msg.OnDisconnectClicked()) }
        binding.cancelButton.setOnClickListener { dispatch(Msg.OnCancelClicked()) }
    }

    override fun render(state: State) {
        // When no barber name is loaded, for example because the config holds only ids, the
        // generic title is used. Otherwise the name fills the named title's format argument.
        binding.title.text = state.barberName?.let { getString(R.string.disconnect_from_barber_title_named, it) }
            ?: getString(R.string.disconnect_from_barber_title)
    }
}
