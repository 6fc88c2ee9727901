/*
 * Picks light or dark status bar icons from the background color of the last sheet in fragments
 * whose view sits at the very top of the window. appearanceCallback reruns updateLightStatusBar
 * whenever a sheet moves to or from an expanded appearance, or comes to rest in one.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.utils

import android.graphics.Color
import android.view.Window
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetWrapperFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.ExpandedBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.squireui.utils.resetLightStatusBar
import com.privovik.squireui.utils.setLightStatusBar
import kotlin.math.pow

internal class AutoStatusBarLightStateHelper(
    private val primaryWindow: Window
) {

    /**
     * Searched from the end, so a later qualifying entry wins over an earlier one.
     */
    val fragments = ArrayList<BottomSheetWrapperFragment>()

    val appearanceCallback = object : SquireBottomSheetBehavior.AppearanceCallback {
        override fun onMoving(fromAppearance: BottomSheetAppearance, toAppearance: BottomSheetAppearance, percent: Float) {
            if (
                fromAppearance is ExpandedBottomSheetAppearance || toAppearance is ExpandedBottomSheetAppearance
            ) {
                updateLightStatusBar()
            }
        }

        override fun onIdle(appearance: BottomSheetAppearance, stillMoving: Boolean) {
            if (appearance is ExpandedBottomSheetAppearance) {
                updateLightStatusBar()
            }
        }
    }

    fun updateLightStatusBar() {
        // A fragment qualifies only if its view exists and its y offset in the window is exactly
        // 0; the fragment's own locationInWindow array receives the result.
        val lastTouchingTopInsets = fragments.lastOrNull { fragment ->
            val root = fragment.getView() ?: return@lastOrNull false
            root.getLocationInWindow(fragment.locationInWindow)
            fragment.locationInWindow[1] == 0
        }

        val lightTopInsetBackground = lastTouchingTopInsets
            ?.let { behaviorWrapper ->

                val backgroundColor = behaviorWrapper.backgroundColor()
                val argb = backgroundColor.resolve(behaviorWrapper.requireContext())
                val alpha = Color.alpha(argb)
                // A translucent background yields null, so the code falls back to resetting the
                // primary window.
                if (alpha == 255) {
                    // Relative luminance of the opaque background color
                    val (red, green, blue) = arrayOf(
                        Color.red(argb) / 255.0,
                        Color.green(argb) / 255.0,
                        Color.blue(argb) / 255.0
                    ).map { channel ->
                        if (channel <= 0.03928) channel / 12.92 else ((channel + 0.055) / 1.055).pow(2.4)
                    }

                    // E.g. white gives 1.0 and black 0.0; grey 128 linearizes to about 0.216,
                    // which is above 0.179, so it counts as light.
                    val lightBackground =
                        red * 0.2126 + green * 0.7152 + blue * 0.0722 > 0.179

                    lightBackground

                } else null
            }

        if (lightTopInsetBackground == null) {
            primaryWindow.resetLightStatusBar()
        } else {
            // The color comes from the last qualifying fragment, but it is applied to the dialog
            // window of the last fragment overall; last() cannot throw here because a match was
            // found, and the call is skipped if there is no dialog window.
            fragments
                .last()
                .dialogWindow()
                ?.setLightStatusBar(lightTopInsetBackground)
        }
    }
}
