package com.privovik.common.presentation.fragments.bottom_sheet.logic

/**
 * What a wrap-content sheet holds: content that scrolls, or none and then with or without input.
 */
enum class ScrollingInfo {
    HasScrollingContent,
    HasNoScrollingContentAndHasInput,
    HasNoScrollingContentAndNoInput,
}

/**
 * Reported when a wrap-content sheet without scrolling content grows near its parent's height.
 */
class BottomSheetRequireScrollException(
    val behaviorName: String,
    val messageToShow: String,
) : IllegalStateException(messageToShow)
