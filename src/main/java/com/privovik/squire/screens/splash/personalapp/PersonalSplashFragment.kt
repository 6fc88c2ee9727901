/*
 * Reuses the shared splash screen but, once the base view setup is done, forces the logo to a
 * fixed width in density-independent pixels.
 */
package com.privovik.squire.screens.splash.personalapp

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.view.updateLayoutParams
import com.privovik.squire.screens.splash.CommonSplashFragment

class PersonalSplashFragment : CommonSplashFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, so the width set below overrides whatever it applied.
        super.onViewCreated(view, savedInstanceState)

        val logoView = binding.splashLogo
        logoView.updateLayoutParams {
            // Converts dp to pixels and truncates: 150dp at density 2.0 gives 300 px. The height
            // is left unchanged.
            this.width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                LOGO_WIDTH_DP,
                resources.displayMetrics,
            ).toInt()
        }
    }

    companion object {
        private const val LOGO_WIDTH_DP = 150f
    }
}
