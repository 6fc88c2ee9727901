package com.privovik.squireui.list.decoration.divider

import androidx.annotation.DimenRes
import com.privovik.resources.Color
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration

/** A line of [thickness] in [color] along the row's bottom edge. */
data class BottomDivider(val color: Color, @DimenRes val thickness: Int) : Decoration {
    companion object {
        val Default = BottomDivider(Color.ThemeColor(R.attr.squireGreyBackground), R.dimen.squire_divider)
    }
}
