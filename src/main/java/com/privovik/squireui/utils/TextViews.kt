package com.privovik.squireui.utils

import android.widget.TextView
import com.privovik.resources.Text

/** Shows [text] resolved in the view's context. */
fun TextView.setText(text: Text) {
    this.text = text.resolve(context)
}
