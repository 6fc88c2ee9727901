package com.privovik.debugpanel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.runnables.DispatchRunnable

/**
 * The debug panel's floating start button. It shows once placed in its parent: by the right edge,
 * 70% of the way down (DispatchRunnable case 9).
 */
class MovableDebugPanelStartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** The button's side: its width and its height. */
    val panelSize = (48 * resources.displayMetrics.density).toInt()

    init {
        visibility = INVISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(DispatchRunnable(this, 9, layoutParams as ViewGroup.MarginLayoutParams))
    }
}
