package com.privovik.common.presentation.fragments.bottom_sheet

import android.content.Context
import android.view.View
import android.view.Window
import com.privovik.resources.Color

/**
 * A fragment whose view is shown in a sheet over the screen below, as the status bar helper sees
 * it: where its view sits in the window, the sheet's background and the window it is drawn in.
 */
interface BottomSheetWrapperFragment {
    /** Filled by whoever reads the view's place in the window. */
    val locationInWindow: IntArray

    fun getView(): View?

    fun requireContext(): Context

    fun backgroundColor(): Color

    fun dialogWindow(): Window?

    /** Slides the sheet away, then removes the fragment. */
    fun dismiss()
}
