package com.privovik.common.insets.contollers

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import kotlin.math.max

/**
 * Applies the bottom inset right away, without following the IME animation.
 */
internal class InsetsControllerImeImmediate(
    view: View,
    insetsConfig: InsetsConfig,
    onInsetsUpdated: Listener,
) : InsetsControllerBase(view, insetsConfig, onInsetsUpdated) {

    override fun applyInsets(windowInsets: WindowInsetsCompat, bottomConfig: BottomInsetConfig) {
        val systemInsets: Insets = windowInsets.getInsets(systemBarsType)
        val imeInsets: Insets = windowInsets.getInsets(imeType)
        // Use whichever bottom inset is larger: system bars or IME
        val bottomInset: Int = max(systemInsets.bottom, imeInsets.bottom)
        // Inset type ordinals: 1 translation, 2 padding, 3 margin; other values leave the view unchanged
        when (bottomConfig.type.ordinal) {
            1 ->
                targetView.translationY = -bottomInset.toFloat()

            // Adds to the saved paddingInsets.bottom rather than the current padding, so repeated
            // calls don't stack: a base of 16 with an inset of 48 gives 64 every time.
            2 ->
                targetView.setPadding(
                    targetView.paddingLeft,
                    targetView.paddingTop,
                    targetView.paddingRight,
                    paddingInsets.bottom + bottomInset,
                )

            3 -> {
                // Throws ClassCastException if the layout params have no margins; assigning them
                // back below is what requests a new layout.
                val layoutParams = targetView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = marginInsets.bottom + bottomInset
                targetView.layoutParams = layoutParams
            }
        }
    }
}
