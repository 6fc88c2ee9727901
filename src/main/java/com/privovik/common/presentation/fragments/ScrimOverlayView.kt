package com.privovik.common.presentation.fragments

import android.view.View
import com.privovik.common.LifecycleVar
import com.privovik.common.fragmentLifecycleVar
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetEffektFragment
import com.privovik.resources.Color

/**
 * A view of [color] over the sheet's scrim and under the sheet, made for each view of the screen
 * and fully transparent until the screen fades it in.
 */
fun BottomSheetEffektFragment<*, *, *>.scrimOverlayView(color: Color): LifecycleVar<View> = fragmentLifecycleVar {
    View(requireContext()).apply {
        setBackgroundColor(color.resolve(context))
        alpha = 0f
        addOverlay(this)
    }
}
