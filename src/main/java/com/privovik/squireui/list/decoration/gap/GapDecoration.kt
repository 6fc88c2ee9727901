/*
 * Each side has its own data class that passes its dimension resource up as size, which
 * SquireItemDecoration resolves to pixels. The companions are presets. Several names share one
 * object, and data-class equality makes two instances with the same resource equal.
 */
package com.privovik.squireui.list.decoration.gap

import androidx.annotation.DimenRes
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration

/** Space of [size] on one side of a row, added by the list around the row. */
sealed class GapDecoration(@DimenRes val size: Int) : Decoration

data class TopGap(@DimenRes val gap: Int) : GapDecoration(gap) {
    companion object {
        val XXS = TopGap(R.dimen.squire_gap_xxs)
        val XS = TopGap(R.dimen.squire_gap_xs)
        val S = TopGap(R.dimen.squire_gap_s)
        val DEFAULT = TopGap(R.dimen.squire_gap_m)
        /**
         * Default is the very same instance as DEFAULT.
         */
        val Default = DEFAULT
        val L = TopGap(R.dimen.squire_gap_l)
        val XXL = TopGap(R.dimen.squire_gap_xxl)
        val XXXL = TopGap(R.dimen.squire_gap_xxxl)
        /**
         * Item, FirstItem, Section and Footer name the same objects as S, DEFAULT, L and XXL.
         */
        val Item = S
        val FirstItem = DEFAULT
        val Section = L
        val Footer = XXL
    }
}

data class BottomGap(@DimenRes val gap: Int) : GapDecoration(gap) {
    companion object {
        val XXS = BottomGap(R.dimen.squire_gap_xxs)
        val XS = BottomGap(R.dimen.squire_gap_xs)
        val M = BottomGap(R.dimen.squire_gap_m)
        val DEFAULT = M
        val L = BottomGap(R.dimen.squire_gap_l)
        /**
         * Item uses squire_gap_s although there is no BottomGap.S preset; LastItem uses
         * squire_gap_xxl.
         */
        val Item = BottomGap(R.dimen.squire_gap_s)
        val Section = L
        val LastItem = BottomGap(R.dimen.squire_gap_xxl)
    }
}

data class LeftGap(@DimenRes val gap: Int) : GapDecoration(gap) {
    companion object {
        val DEFAULT = LeftGap(R.dimen.squire_gap_m)
    }
}

data class RightGap(@DimenRes val gap: Int) : GapDecoration(gap) {
    companion object {
        val DEFAULT = RightGap(R.dimen.squire_gap_m)
    }
}
