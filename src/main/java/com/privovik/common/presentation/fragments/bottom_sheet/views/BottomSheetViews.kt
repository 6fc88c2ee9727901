package com.privovik.common.presentation.fragments.bottom_sheet.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetWrapContentCalculator

/**
 * The root of a sheet's content. It measures to the height its content wraps to (found by the
 * calculators, up to the height it is given), which the behavior reads as the wrap height.
 */
open class BottomSheetRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BottomSheetFrameLayout(context, attrs) {

    /** Names the sheet in the reports of the wrap calculation. */
    var behaviorName: String = "BottomSheet"

    private var measured = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wrapHeight = SquireBottomSheetWrapContentCalculator.calculateWrapHeight(
            behaviorName, this, widthMeasureSpec, heightMeasureSpec, !measured,
        )
        measured = true
        if (wrapHeight == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(wrapHeight, MeasureSpec.EXACTLY))
        }
    }
}

/** A FrameLayout whose wrap height is its tallest child's. */
open class BottomSheetFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)

/** A LinearLayout whose wrap height is its children's sum (vertical) or the tallest (horizontal). */
open class BottomSheetLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)

internal fun View.exactWidthSpec(widthMeasureSpec: Int, horizontalSpace: Int): Int = View.MeasureSpec.makeMeasureSpec(
    (View.MeasureSpec.getSize(widthMeasureSpec) - horizontalSpace).coerceAtLeast(0),
    View.MeasureSpec.getMode(widthMeasureSpec),
)
