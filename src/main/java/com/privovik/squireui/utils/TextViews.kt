package com.privovik.squireui.utils

import android.widget.TextView
import androidx.core.view.isVisible
import com.privovik.resources.Text

/** Shows [text] resolved in the view's context. */
fun TextView.setText(text: Text?) {
    this.text = text?.resolve(context)
}

fun TextView.setCharSequence(text: CharSequence?) {
    this.text = text
}

/** Shows a count of things ("3"). */
fun TextView.bindCountText(count: String) {
    text = count
}

/** Shows [text], or hides the view where there is none. */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    isVisible = !text.isNullOrEmpty()
}
