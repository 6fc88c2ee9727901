package com.privovik.squireui.utils

import android.widget.TextView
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
