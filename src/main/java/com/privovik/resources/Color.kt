package com.privovik.resources

import android.content.Context
import android.os.Parcelable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import kotlinx.parcelize.Parcelize
import kotlin.math.roundToInt

/**
 * A colour named without a Context: a theme attribute, a plain ARGB value, or another colour with
 * its alpha scaled. [resolve] gives the ARGB value.
 */
sealed class Color : Parcelable {

    @Parcelize
    data class ThemeColor(@AttrRes val attr: Int) : Color()

    @Parcelize
    data class PlainColor(@ColorInt val argb: Int) : Color()

    /** [color] with its alpha multiplied by [alpha] (0..1). */
    @Parcelize
    data class AlphaColor(val alpha: Float, val color: Color) : Color()

    @Parcelize
    data object Transparent : Color()

    @ColorInt
    fun resolve(context: Context): Int = when (this) {
        is ThemeColor -> {
            val value = TypedValue()
            context.theme.resolveAttribute(attr, value, true)
            if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
        }
        is PlainColor -> argb
        is AlphaColor -> color.resolve(context).let { argb ->
            val a = (android.graphics.Color.alpha(argb) * alpha).roundToInt().coerceIn(0, 255)
            (argb and 0x00FFFFFF) or (a shl 24)
        }
        Transparent -> android.graphics.Color.TRANSPARENT
    }
}
