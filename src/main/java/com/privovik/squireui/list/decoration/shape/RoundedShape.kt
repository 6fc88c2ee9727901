package com.privovik.squireui.list.decoration.shape

import androidx.annotation.DimenRes
import com.privovik.resources.Color
import com.privovik.squireui.list.decoration.Decoration

/** A rounded rectangle in [color] drawn behind (FILL) or around (STROKE) the row. */
sealed class RoundedShape : Decoration {
    enum class Style { FILL, STROKE }

    /** All four corners rounded. */
    data class All(val color: Color, @DimenRes val cornersRadiusRes: Int, val style: Style) : RoundedShape()
}
