package com.privovik.squire.screens.splash

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.privovik.splash.SplashFragment
import com.privovik.splash.environment_switcher.EnvironmentSwitcherFragment
import kotlinx.coroutines.launch

/** The app's splash: opens the environment switcher the splash asks for. */
open class CommonSplashFragment : SplashFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scope's SplashOutputs is the single instance from the root scope, so the
        // controller's emits reach this collector.
        val outputs = scope.getInstance(SplashOutputs::class.java)
        // Collection runs only while the view exists, and outputs emitted with no view collecting
        // are dropped.
        viewLifecycleOwner.lifecycleScope.launch {
            outputs.collect { output ->
                when (output) {
                    // childFragmentManager keeps the switcher dialog owned by this splash
                    // fragment.
                    SplashOutputs.Output.OpenEnvironmentSwitcher -> EnvironmentSwitcherFragment().show(childFragmentManager, null)
                }
            }
        }
    }
}
