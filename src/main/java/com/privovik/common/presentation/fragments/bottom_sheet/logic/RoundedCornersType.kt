package com.privovik.common.presentation.fragments.bottom_sheet.logic

/**
 * Whether the sheet keeps its rounded top corners at an appearance.
 */
sealed class RoundedCornersType {
    object Unknown : RoundedCornersType()

    class AlwaysRounded : RoundedCornersType()

    /** Rounded until the sheet reaches the top of its parent. */
    class RoundedUntilExpanded : RoundedCornersType()
}
