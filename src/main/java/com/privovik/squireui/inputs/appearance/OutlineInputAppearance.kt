/*
 * Sets a transparent MaterialShapeDrawable with a grey stroke as the view's background. On each
 * focus change it starts a ValueAnimator over the stroke factor and hands its updates to
 * AnimatorUpdateHandler.
 */
package com.privovik.squireui.inputs.appearance

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import app.ui.animation.AnimatorUpdateHandler
import com.google.android.material.shape.MaterialShapeDrawable

/** An input drawn with an outline whose stroke thickens from 1 to 2 dp while focused (AnimatorUpdateHandler kind 0). */
class OutlineInputAppearance(val view: View) {

    val outline = MaterialShapeDrawable().apply {
        fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
        // The width in pixels is 1 dp times density, e.g. 3 px at density 3.
        setStroke(1f * view.resources.displayMetrics.density, Color.GRAY)
    }

    private var animator: ValueAnimator? = null

    init {
        view.background = outline
    }

    fun onFocusChanged(focused: Boolean) {
        // Cancelling first leaves one animation driving the stroke; the new one starts from its
        // fixed value, not from where the old one stopped.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(if (focused) 1f else 2f, if (focused) 2f else 1f).apply {
            addUpdateListener(AnimatorUpdateHandler(this@OutlineInputAppearance, 0))
            start()
        }
    }
}
