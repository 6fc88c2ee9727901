/*
 * Keeps the target view's bottom clear of the system bars and keyboard. applyInsets sets a
 * translation, padding or margin from the current insets. During an IME animation,
 * onAnimationProgress first runs the base class's handling, then on each frame rewrites only the
 * bottom padding to paddingInsets.bottom plus the larger of the IME and system bar bottom insets.
 */
package com.privovik.common.insets.contollers

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import kotlin.math.max

/**
 * Follows the IME animation by updating the bottom padding of the target view.
 */
internal class InsetsControllerImePadding(
    view: View,
    insetsConfig: InsetsConfig,
    onInsetsUpdated: Listener,
) : InsetsControllerImeBase(view, insetsConfig, onInsetsUpdated) {

    override fun applyInsets(windowInsets: WindowInsetsCompat, bottomConfig: BottomInsetConfig) {
        val systemInsets: Insets = windowInsets.getInsets(systemBarsType)
        val imeInsets: Insets = windowInsets.getInsets(imeType)
        val isImeVisible: Boolean = windowInsets.isVisible(imeType)
        // When the IME is visible, its bottom inset alone is used; otherwise the system bar inset
        // is used. For example, a system inset of 48 with a visible IME of 300 gives 300, while a
        // hidden IME gives 48.
        val availableInsets: Insets = if (isImeVisible) imeInsets else systemInsets
        val availableBottomInset: Int = availableInsets.bottom

        // Inset type ordinals: 1 translation, 2 padding, 3 margin; other values leave the view unchanged
        when (bottomConfig.type.ordinal) {
            1 ->
                targetView.translationY = -availableBottomInset.toFloat()

            2 -> {
                targetView.setPadding(
                    targetView.paddingLeft,
                    targetView.paddingTop,
                    targetView.paddingRight,
                    paddingInsets.bottom + availableBottomInset,
                )
            }

            3 -> {
                // The cast throws ClassCastException if the view's layout params do not support
                // margins, and reassigning the params afterward requests a new layout.
                val layoutParams = targetView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = marginInsets.bottom + availableBottomInset
                targetView.layoutParams = layoutParams
            }
        }
    }

    override fun onAnimationProgress(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig,
        fraction: Float,
        reversed: Boolean,
    ) {
        super.onAnimationProgress(windowInsets, bottomConfig, fraction, reversed)
        val imeInsets: Insets = windowInsets.getInsets(imeType)
        val systemInsets: Insets = windowInsets.getInsets(systemBarsType)
        // Only the padding is animated; margins are left unchanged here
        val savedBottomPadding = paddingInsets.bottom
        // Taking the larger value keeps the view above the system bars while the keyboard is still
        // short mid-animation. With a system inset of 48, an IME inset of 20 gives 48 and an IME
        // inset of 150 gives 150.
        val bottomAppearingInset = max(imeInsets.bottom, systemInsets.bottom)
        targetView.setPadding(
            targetView.paddingLeft,
            targetView.paddingTop,
            targetView.paddingRight,
            savedBottomPadding + bottomAppearingInset
        )
    }
}
