/*
 * Provides a shared placeholder appearance and an extension that adapts two plain lambdas into a
 * SquireBottomSheetBehavior.AppearanceCallback. The extension wraps the lambdas in an anonymous
 * callback that forwards each hook unchanged, then adds it to the behavior's appearanceCallbacks.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.LayoutInfo

/**
 * Created once, and getFixedHeight ignores its LayoutInfo and returns 0.
 */
val specialAppearanceForDismiss: BottomSheetAppearance = object : BottomSheetAppearance {
    override val cornersType: RoundedCornersType = RoundedCornersType.Unknown

    override fun getFixedHeight(info: LayoutInfo): Int = 0
}

/**
 * Both lambdas default to no-ops, so a caller may pass only the hook it needs. Each call adds one
 * more wrapper.
 */
fun SquireBottomSheetBehavior.addAppearanceCallback(
    visibilityAction: (BottomSheetAppearance, Boolean) -> Unit = { _, _ -> },
    onAppearanceMoving: (
        fromAppearance: BottomSheetAppearance,
        toAppearance: BottomSheetAppearance,
        slideOffset: Float,
    ) -> Unit = { _, _, _ -> },
) {
    val callback = object : SquireBottomSheetBehavior.AppearanceCallback {
        override fun onToggled(appearance: BottomSheetAppearance, visible: Boolean) {
            visibilityAction(appearance, visible)
        }

        override fun onMoving(
            fromAppearance: BottomSheetAppearance,
            toAppearance: BottomSheetAppearance,
            slideOffset: Float,
        ) {
            onAppearanceMoving(fromAppearance, toAppearance, slideOffset)
        }
    }
    appearanceCallbacks.add(callback)
}
