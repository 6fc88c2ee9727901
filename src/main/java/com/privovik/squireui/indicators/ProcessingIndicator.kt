package com.privovik.squireui.indicators

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A spinner shown while something loads. */
class ProcessingIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        progress.visibility = View.GONE
    }

    /** Whether the spinner runs (DispatchRunnable case 12 restarts an animation only while it does). */
    val animating get() = progress.visibility == View.VISIBLE

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
