/*
 * Rebuilds the row's field as a horizontal layout: the text box takes the spare width, followed by
 * the action image and a progress spinner that trade places while loading.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

/**
 * A text row with an action at its end (e.g. "apply"): the action shows a spinner while loading
 * and a check once completed.
 */
class SquireRichInput(context: Context, attrs: AttributeSet?) : SquireTextFieldInput(context, attrs) {

    private val action = ImageView(context)
    private val progress = ProgressBar(context).apply { visibility = View.GONE }
    private var actionDrawable: Drawable? = null

    init {
        // The box is detached first, because a view that still has a parent cannot be added to the
        // new layout.
        removeView(input)
        setField(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(input, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(action)
            addView(progress)
        })
    }

    fun setOnActionClickListener(listener: () -> Unit) {
        // Each call replaces the action's previous listener.
        action.setOnClickListener { listener() }
    }

    fun setInitialActionDrawable(drawable: Drawable?) {
        // Kept so that setCompleted(false) can put the original image back after the check.
        actionDrawable = drawable
        action.setImageDrawable(drawable)
    }

    fun setLoading(loading: Boolean) {
        // Only one of the spinner and the action is shown at a time.
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        action.visibility = if (loading) View.GONE else View.VISIBLE
    }

    fun setCompleted(completed: Boolean) {
        action.setImageDrawable(if (completed) context.getDrawable(android.R.drawable.checkbox_on_background) else actionDrawable)
        // The box stays editable only while the row is enabled and not completed; the row's
        // enabled state is read at this call.
        input.isEnabled = isEnabled && !completed
    }

    override fun getInputValue(): String = input.text.toString()
    override fun setInputValue(value: Any?) = showText(value as String?)
}
