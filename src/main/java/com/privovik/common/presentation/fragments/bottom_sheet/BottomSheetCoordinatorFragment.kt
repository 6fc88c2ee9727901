package com.privovik.common.presentation.fragments.bottom_sheet

import androidx.annotation.LayoutRes
import com.privovik.common.presentation.R
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.resources.Color

/**
 * A bottom sheet screen that coordinates its own views with the sheet's movement, through the
 * behavior it makes in [createBehavior].
 */
abstract class BottomSheetCoordinatorFragment<S : Any, M, D>(@LayoutRes contentLayoutId: Int) :
    BottomSheetEffektFragment<S, M, D>(contentLayoutId) {

    open val scrimColor: Color = Color.ThemeColor(R.attr.colorDialogScrim)

    val sheetBehavior: SquireBottomSheetBehavior? get() = bottomSheetBehavior

    open fun requireSheetBehavior(): SquireBottomSheetBehavior = checkNotNull(sheetBehavior) { "The sheet has no view" }

    final override fun sheetScrimColor(): Color = scrimColor
}
