/*
 * Renders AuthHome's state on the sign-in home and forwards taps to it. The view model comes from
 * ViewModelProvider on this fragment, so it outlives configuration changes. The screen's bindings
 * come from AuthHomeModule.
 */
package com.privovik.squire.screens.auth_flow.auth_home

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAuthHomeBinding
import toothpick.config.Module

/** The sign-in flow's first screen. */
class AuthHomeFragment : EffektFragment<AuthHome.State, AuthHome.Msg, AuthHome.Deps>(R.layout.fragment_auth_home) {

    val binding by viewBindingFragment(FragmentAuthHomeBinding::bind)

    /**
     * Lazy with NONE: the first read, on the main thread, creates or fetches the view model from
     * this fragment's store.
     */
    override val viewModelProvider: AuthHomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[AuthHomeViewModel::class.java]
    }

    override val modules: Array<Module> get() = arrayOf(AuthHomeModule(this))

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.signInButton.setOnClickListener(AuthHomeButtonClickListener(this, 0))
        binding.signUpButton.setOnClickListener(AuthHomeButtonClickListener(this, 1))
        binding.googleButton.setOnClickListener(AuthHomeButtonClickListener(this, 2))
        binding.closeButton.setOnClickListener { dispatch(AuthHome.Msg.Close()) }
    }

    /**
     * While a Google sign-in is pending, the progress shows and all three buttons are disabled, so
     * no second sign-in starts from the screen. The Google button stays hidden while its flag is
     * off.
     */
    override fun render(state: AuthHome.State) {
        binding.googleButton.isVisible = state.isGoogleSignInEnabled
        binding.progress.isVisible = state.isWaitingGoogleSignIn
        binding.signInButton.isEnabled = !state.isWaitingGoogleSignIn
        binding.signUpButton.isEnabled = !state.isWaitingGoogleSignIn
        binding.googleButton.isEnabled = !state.isWaitingGoogleSignIn
    }
}
