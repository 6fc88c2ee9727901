/*
 * Implements both hooks of SquireBottomSheetBehavior.AppearanceCallback: the visibility toggle of
 * one appearance, and the move between two appearances with a slide offset. Each hook first reads
 * the shared specialAppearanceForDismiss.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance

class MotionLayoutAppearanceCallback : SquireBottomSheetBehavior.AppearanceCallback {
    override fun onToggled(appearance: BottomSheetAppearance, visible: Boolean) {
        // specialAppearanceForDismiss is the zero-height appearance with Unknown corners, shared
        // by the bottom sheet logic.
        val dismissAppearance: BottomSheetAppearance = specialAppearanceForDismiss
        // This callback always fails.
        throw NullPointerException()
    }

    override fun onMoving(
        fromAppearance: BottomSheetAppearance,
        toAppearance: BottomSheetAppearance,
        slideOffset: Float,
    ) {
        val dismissAppearance: BottomSheetAppearance = specialAppearanceForDismiss
        // This callback always fails.
        throw NullPointerException()
    }
}
