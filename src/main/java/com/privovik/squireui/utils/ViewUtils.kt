package com.privovik.squireui.utils

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.AttrRes

/** The colour the context's theme gives the attribute [attr]. */
fun Context.resolveThemeColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}

/** Sets the text only when it differs, keeping the cursor and listeners quiet otherwise. */
fun TextView.updateText(text: String) {
    if (this.text.toString() != text) setText(text)
}

/** The dimension [id] in whole pixels. */
fun android.view.View.dimenPx(@androidx.annotation.DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/** [dp] density-independent pixels in pixels. */
fun android.content.res.Resources.dpToPx(dp: Int): Float = dp * displayMetrics.density

/** Whether the motion layout is on the transition [transitionId] (its start and end states are that transition's). */
fun isCurrentTransition(transitionId: Int, layout: androidx.constraintlayout.motion.widget.MotionLayout): Boolean =
    layout.getTransition(transitionId)?.let { it.startConstraintSetId == layout.startState && it.endConstraintSetId == layout.endState } == true

/** This many density-independent pixels in pixels. */
fun Float.toPixels(resources: android.content.res.Resources): Float = this * resources.displayMetrics.density
