/*
 * Collapses and expands the target view with the keyboard animation by driving its layout height
 * and alpha. prepareAnimation records the height once, and onAnimationProgress scales the height
 * and alpha by the fraction on each frame. onImeVisibilityChanged snaps to zero height and
 * transparency when the IME appears, or to the saved height and full opacity when it hides.
 */
package com.privovik.common.insets.contollers

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import logging.ErrorReporter

/**
 * Follows the IME animation by scaling the height and alpha of the target view
 * between zero and its initially measured height.
 */
internal class InsetsControllerImeViewHeight(
    view: View,
    insetsConfig: InsetsConfig,
    onInsetsUpdated: Listener,
) : InsetsControllerImeBase(view, insetsConfig, onInsetsUpdated) {

    /**
     * A value of -1 means no height has been recorded yet. Because it is never reset here, later
     * animations reuse the first measured height.
     */
    private var savedHeight: Int = -1

    override fun onImeVisibilityChanged(
        bottomConfig: BottomInsetConfig,
        isImeAppearing: Boolean?
    ) {
        val savedVisibleHeight: Int = when (isImeAppearing) {
            true -> 0
            false -> savedHeight
            null -> {
                // When the direction is null, it is reported and the method returns before any
                // change, so height and alpha stay as they were.
                ErrorReporter.e(
                    "isImeAppearing is null, we do not know how to handle this case",
                )
                return
            }
        }
        val layoutParams = targetView.layoutParams
        layoutParams.height = savedVisibleHeight
        targetView.layoutParams = layoutParams
        targetView.alpha = when (isImeAppearing) {
            true -> 0f
            false, null -> 1f
        }
    }

    override fun prepareAnimation(windowInsets: WindowInsetsCompat?, bottomConfig: BottomInsetConfig) {

        if (savedHeight == -1) {
            // Remember the height of the view before the first animation
            savedHeight = targetView.height
        }
    }

    override fun onAnimationProgress(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig,
        fraction: Float,
        reversed: Boolean,
    ) {
        super.onAnimationProgress(windowInsets, bottomConfig, fraction, reversed)
        val proportion: Float = when (reversed) {
            true -> 1f - fraction
            false -> fraction
        }

        // For example, savedHeight 200, fraction 0.25 and reversed true give a proportion of 0.75,
        // so the height becomes 150 and alpha 0.75.
        val calculatedHeight: Int = (savedHeight.toFloat() * proportion).toInt()
        targetView.alpha = proportion
        val layoutParams = targetView.layoutParams
        layoutParams.height = calculatedHeight
        targetView.layoutParams = layoutParams
    }
}
