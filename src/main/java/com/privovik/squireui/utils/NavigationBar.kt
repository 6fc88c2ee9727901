package com.privovik.squireui.utils

import android.view.Window
import androidx.core.view.WindowCompat
import com.privovik.squireui.R

private val lightNavigationBarTag = R.id.squire_light_navigation_bar

/** Light or dark navigation bar icons while a screen asks for them; the window's own look is kept for [restoreNavigationBar]. */
fun Window.setNavigationBarLight(isLightNavBar: Boolean) {
    val controller = WindowCompat.getInsetsController(this, decorView) ?: return
    if (decorView.getTag(lightNavigationBarTag) == null) {
        decorView.setTag(lightNavigationBarTag, controller.isAppearanceLightNavigationBars)
    }
    controller.isAppearanceLightNavigationBars = isLightNavBar
}

/** Puts back the navigation bar look the window had before [setNavigationBarLight]. */
fun Window.restoreNavigationBar() {
    val saved = decorView.getTag(lightNavigationBarTag) as? Boolean ?: return
    WindowCompat.getInsetsController(this, decorView)?.isAppearanceLightNavigationBars = saved
    decorView.setTag(lightNavigationBarTag, null)
}
