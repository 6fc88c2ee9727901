/*
 * A horizontal progress bar that animates to each new fraction. setProgress cancels any running
 * animator and starts an int animator from the bar's current value, and applyProgressAnimation
 * writes that animator's values to the bar.
 */
package com.privovik.squireui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.ui.animation.AnimatorUpdateHandler

/** An upload's progress bar, moving smoothly to each new fraction (AnimatorUpdateHandler kind 7). */
class UploadingProgressWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
        it.max = MAX
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
    private var animator: ValueAnimator? = null

    /** Moves the bar to [fraction] (0..1) of the upload. */
    fun setProgress(fraction: Float) {
        // Cancelling first stops an older animation from writing over this one.
        animator?.cancel()
        // The bar has 1000 steps, so 0.4567 becomes 456; fractions outside 0..1 are clamped first.
        animator = ValueAnimator.ofInt(bar.progress, (fraction.coerceIn(0f, 1f) * MAX).toInt()).apply {
            addUpdateListener(AnimatorUpdateHandler(this@UploadingProgressWidget, 7))
            start()
        }
    }

    companion object {
        private const val MAX = 1000

        fun applyProgressAnimation(widget: UploadingProgressWidget, animation: ValueAnimator) {
            widget.bar.progress = animation.animatedValue as Int
        }
    }
}
