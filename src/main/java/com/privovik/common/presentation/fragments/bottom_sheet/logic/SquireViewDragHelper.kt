/*
 * Configures the bottom sheet's ViewDragHelper with themed settle durations and a fixed easing
 * curve. The init block reads bottomSheetSettleDuration from the parent's theme and derives both
 * bounds from it.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import android.util.TypedValue
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.privovik.common.presentation.R
import com.privovik.common.presentation.fragments.bottom_sheet.material.ViewDragHelper
import kotlin.math.roundToInt

class SquireViewDragHelper(
    forParent: ViewGroup,
    cb: ViewDragHelper.Callback,
) : ViewDragHelper(forParent.context, forParent, cb) {

    init {
        val tv = TypedValue()
        forParent.context.theme.resolveAttribute(R.attr.bottomSheetSettleDuration, tv, true)
        val anim = tv.data.toFloat()
        // The raw attribute data is scaled by 1.5 each way, so a value of 300 gives bounds of 200
        // and 450.
        minSettleDuration = (anim / 1.5).roundToInt()
        maxSettleDuration = (anim * 1.5).roundToInt()
    }

    override fun getInterpolator(): Interpolator {
        return PathInterpolatorCompat.create(0.37f, 0f, 0.15f, 1f)
    }
}
