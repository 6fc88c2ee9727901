/*
 * Describes the dimming layer behind a bottom sheet: its color, its opacity, and whether touches
 * below are blocked, which by default is true only when opacity is above zero.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.scrim

import android.content.Context
import com.privovik.common.presentation.R
import com.privovik.resources.Color

data class ScrimInfo(
    val color: Color,
    val opacity: Float,
    val blocksInteractionBelow: Boolean = opacity > 0f
) {

    companion object {
        fun fromTheme(context: Context): ScrimInfo {
            val color = Color.ThemeColor(R.attr.colorDialogScrim)
            val argb = color.resolve(context)
            // The theme color's own alpha becomes opacity while the color itself is kept at full
            // alpha, e.g. alpha 128 gives 128/255 ≈ 0.502.
            return ScrimInfo(
                Color.AlphaColor(1f, color),
                android.graphics.Color.alpha(argb) / 255.0f,
            )
        }

        /**
         * A fully transparent scrim whose touch blocking the caller decides.
         */
        fun plain(blocksInteractionBelow: Boolean) =
            ScrimInfo(
                color = Color.PlainColor(0),
                opacity = 0f,
                blocksInteractionBelow = blocksInteractionBelow
            )
    }
}
