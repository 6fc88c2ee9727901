package com.privovik.squireui.utils

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/** Dark status bar icons over a light background when [light], light icons otherwise. */
fun Window.setLightStatusBar(light: Boolean) {
    WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = light
}

/** Back to the status bar icons the window's theme asks for. */
fun Window.resetLightStatusBar() {
    val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowLightStatusBar))
    setLightStatusBar(attrs.getBoolean(0, false))
    attrs.recycle()
}
