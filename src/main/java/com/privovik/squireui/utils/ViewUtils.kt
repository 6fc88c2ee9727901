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

/** [dp] density-independent pixels in this display's pixels. */
fun android.content.res.Resources.dpToPx(dp: Int): Int = (dp * displayMetrics.density).toInt()
