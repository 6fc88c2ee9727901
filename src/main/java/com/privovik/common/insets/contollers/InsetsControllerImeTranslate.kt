package com.privovik.common.insets.contollers

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import kotlin.math.max

/**
 * Follows the IME animation by updating the translationY of the target view.
 */
internal class InsetsControllerImeTranslate(
    view: View,
    insetsConfig: InsetsConfig,
    onInsetsUpdated: Listener,
) : InsetsControllerImeBase(view, insetsConfig, onInsetsUpdated) {

    override fun applyInsets(windowInsets: WindowInsetsCompat, bottomConfig: BottomInsetConfig) {
        val systemInsets: Insets = windowInsets.getInsets(systemBarsType)
        val imeInsets: Insets = windowInsets.getInsets(imeType)
        val isImeVisible: Boolean = windowInsets.isVisible(imeType)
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
                val layoutParams = targetView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = marginInsets.bottom + availableBottomInset
                targetView.layoutParams = layoutParams
            }
        }
    }

    override fun prepareAnimation(
        windowInsets: WindowInsetsCompat?,
        bottomConfig: BottomInsetConfig
    ) {
        val bottomType = bottomConfig.type
        // Throws if no insets are passed, so callers must always supply them here.
        val insets = windowInsets!!
        val systemInsetsType = systemBarsType

        // Inset type ordinals: 1 translation, 2 padding, 3 margin; other values leave the view unchanged
        when (bottomType.ordinal) {
            1 -> {
                val systemInsets = insets.getInsets(systemInsetsType)
                targetView.translationY = -systemInsets.bottom.toFloat()
            }

            2 -> {
                // Throws if the view has no parent or its parent is not a View.
                val parent = targetView.parent as View
                // Distance between the bottom of the view and the bottom of its parent
                val heightAboveView = parent.height - targetView.bottom

                // Gap below the view plus its own bottom padding: parent 1000, view bottom 900 and
                // padding 20 give 120.
                val heightOfViewExcludingSystemInset =
                    heightAboveView + targetView.paddingBottom
                val systemInsets = insets.getInsets(systemInsetsType)
                // Padding is counted from the saved base, not the current padding; with the
                // numbers above and bars of 48, the translation that follows is 120 - 48 = 72.
                targetView.setPadding(
                    targetView.paddingLeft,
                    targetView.paddingTop,
                    targetView.paddingRight,
                    paddingInsets.bottom + systemInsets.bottom
                )
                // Keep the view at its current position while the padding changes
                targetView.translationY = (heightOfViewExcludingSystemInset - systemInsets.bottom).toFloat()
            }

            3 -> {
                val parent = targetView.parent as View
                // Distance between the bottom of the view and the bottom of its parent
                val heightAboveView = parent.height - targetView.bottom

                // Unlike the padding branch, this uses only the gap below the view: a gap of 100
                // and bars of 48 give a translationY of 52.
                val systemInsets = insets.getInsets(systemInsetsType)
                val layoutParams = targetView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = marginInsets.bottom + systemInsets.bottom
                targetView.layoutParams = layoutParams
                // Keep the view at its current position while the margin changes
                targetView.translationY = (heightAboveView - systemInsets.bottom).toFloat()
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
        // Translate the view by the part of the IME inset that exceeds the system bar inset
        val imeInsets = windowInsets.getInsets(imeType)
        val systemBarsInsets = windowInsets.getInsets(systemBarsType)

        val diffInsets: Insets = Insets.of(
            imeInsets.left - systemBarsInsets.left,
            imeInsets.top - systemBarsInsets.top,
            imeInsets.right - systemBarsInsets.right,
            imeInsets.bottom - systemBarsInsets.bottom
        )

        // Clamping means no translation while the IME is shorter than the bars: IME 30 and bars 48
        // give 0, while IME 300 gives 252.
        val diff = Insets.of(
            max(diffInsets.left, 0),
            max(diffInsets.top, 0),
            max(diffInsets.right, 0),
            max(diffInsets.bottom, 0)
        )

        // A bottom overlap gives a negative value, which moves the view up; the side differences
        // never affect it.
        val translation = diff.top - diff.bottom
        targetView.translationY = translation.toFloat()
    }

    override fun onImeVisibilityChanged(
        bottomConfig: BottomInsetConfig,
        isImeAppearing: Boolean?
    ) {
        // Clears the translation on every visibility change, whatever isImeAppearing is, including
        // null.
        targetView.translationY = 0f
    }

}
