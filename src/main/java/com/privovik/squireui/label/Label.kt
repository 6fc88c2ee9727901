package com.privovik.squireui.label

import androidx.annotation.DimenRes
import com.privovik.resources.Color
import com.privovik.resources.Text

/** A small tag shown beside a row's text. */
sealed class Label {
    /** Text on a filled background of [color] with [corners] radius. */
    data class Solid(val text: Text, val color: Color, @DimenRes val corners: Int) : Label()
}
