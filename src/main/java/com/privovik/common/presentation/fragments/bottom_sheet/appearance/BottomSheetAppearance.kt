package com.privovik.common.presentation.fragments.bottom_sheet.appearance

import com.privovik.common.presentation.fragments.bottom_sheet.logic.RoundedCornersType

/**
 * What the behavior knows of the sheet at layout: the parent's height, the height the sheet's
 * content wraps to, and the top inset the sheet should leave free.
 */
data class LayoutInfo(
    val parentHeight: Int,
    val wrapContentHeight: Int,
    val minimumConsumedHeight: Int,
)

/**
 * A position the sheet can rest at, given as the height of the sheet's part that shows.
 */
interface BottomSheetAppearance {
    val cornersType: RoundedCornersType

    fun getFixedHeight(info: LayoutInfo): Int
}

/**
 * Fills the parent less the gap [topOffset] gives (none by default, so the sheet reaches the top).
 */
class ExpandedBottomSheetAppearance(
    override val cornersType: RoundedCornersType = RoundedCornersType.RoundedUntilExpanded(),
    private val topOffset: (LayoutInfo) -> Int = { 0 },
) : BottomSheetAppearance {
    override fun getFixedHeight(info: LayoutInfo): Int = info.parentHeight - topOffset(info)
}

object HiddenBottomSheetAppearance : BottomSheetAppearance {
    override val cornersType: RoundedCornersType = RoundedCornersType.AlwaysRounded()

    override fun getFixedHeight(info: LayoutInfo): Int = 0
}

/**
 * As tall as the content, up to the parent less the top inset. All instances are equal.
 */
class WrapContentHeightBottomSheetAppearance(
    override val cornersType: RoundedCornersType = RoundedCornersType.AlwaysRounded(),
) : BottomSheetAppearance {
    override fun getFixedHeight(info: LayoutInfo): Int =
        minOf(info.wrapContentHeight, info.parentHeight - info.minimumConsumedHeight)

    override fun equals(other: Any?): Boolean = other is WrapContentHeightBottomSheetAppearance

    override fun hashCode(): Int = WrapContentHeightBottomSheetAppearance::class.hashCode()
}

data class StaticBottomSheetAppearance(
    val height: Int,
    val showTopDivider: Boolean = false,
    override val cornersType: RoundedCornersType = RoundedCornersType.AlwaysRounded(),
) : BottomSheetAppearance {
    override fun getFixedHeight(info: LayoutInfo): Int = height
}
