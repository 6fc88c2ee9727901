package com.privovik.squireui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.Spanned
import android.util.TypedValue
import android.widget.TextView
import androidx.core.view.isVisible
import com.privovik.resources.Text

/**
 * Lets a money field take at most [maxIntegerDigits] digits before the decimal point and two
 * after it, with one point.
 */
class MoneyInputFilter(private val maxIntegerDigits: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (Regex("\\d{0,$maxIntegerDigits}([.,]\\d{0,2})?").matches(result)) null else ""
    }
}

/** The theme's ripple color (colorControlHighlight). */
fun Context.rippleColor(): ColorStateList {
    val value = TypedValue()
    theme.resolveAttribute(android.R.attr.colorControlHighlight, value, true)
    return if (value.resourceId != 0) getColorStateList(value.resourceId) else ColorStateList.valueOf(value.data)
}

fun TextView.setText(text: String) {
    this.text = text
}

/** Shows [text], or nothing when it is null. */
infix fun TextView.bindText(text: Text?) {
    this.text = text?.resolve(context)
}

/** Shows [text] and the view only when there is a text. */
fun TextView.setOptionalText(text: CharSequence?) {
    this.text = text
    isVisible = !text.isNullOrEmpty()
}
