package com.privovik.common.presentation.fragments.bottom_sheet.views.calculators

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.motion.widget.BottomSheetMotionLayout
import androidx.core.view.children

/**
 * Finds the height a view wraps to at a given width, or null when it can't be known yet.
 */
interface WrapContentHeightCalculator {
    fun calculateHeight(widthMeasureSpec: Int, isFirstMeasure: Boolean): Int?
}

object ZeroLayoutCalculator : WrapContentHeightCalculator {
    override fun calculateHeight(widthMeasureSpec: Int, isFirstMeasure: Boolean): Int = 0
}

/** Measures the view itself: at its fixed height if it has one, else with no height limit. */
open class RealViewCalculator(private val view: View) : WrapContentHeightCalculator {
    override fun calculateHeight(widthMeasureSpec: Int, isFirstMeasure: Boolean): Int? {
        val fixedHeight = view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        view.measure(
            widthMeasureSpec,
            if (fixedHeight >= 0) View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.EXACTLY)
            else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        return view.measuredHeight
    }
}

class MotionLayoutCalculator(view: BottomSheetMotionLayout) : RealViewCalculator(view)

/**
 * Adds up the children's heights with their vertical margins: [combine] takes the sum or the max.
 * A child whose height is unknown makes the whole unknown.
 */
private fun ViewGroup.childrenHeight(
    widthMeasureSpec: Int,
    isFirstMeasure: Boolean,
    childCalculatorCreator: (View) -> WrapContentHeightCalculator?,
    combine: (Int, Int) -> Int,
): Int? {
    var height = 0
    for (child in children) {
        if (child.visibility == View.GONE) continue
        val lp = child.layoutParams
        val margins = lp as? ViewGroup.MarginLayoutParams
        val horizontal = paddingLeft + paddingRight + (margins?.leftMargin ?: 0) + (margins?.rightMargin ?: 0)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, horizontal, lp?.width ?: ViewGroup.LayoutParams.MATCH_PARENT)
        val childHeight = childCalculatorCreator(child)?.calculateHeight(childWidthSpec, isFirstMeasure) ?: return null
        height = combine(height, childHeight + (margins?.topMargin ?: 0) + (margins?.bottomMargin ?: 0))
    }
    return height + paddingTop + paddingBottom
}

class FrameLayoutCalculator(
    private val view: ViewGroup,
    private val childCalculatorCreator: (View) -> WrapContentHeightCalculator?,
) : WrapContentHeightCalculator {
    override fun calculateHeight(widthMeasureSpec: Int, isFirstMeasure: Boolean): Int? =
        view.childrenHeight(widthMeasureSpec, isFirstMeasure, childCalculatorCreator, ::maxOf)
}

/** A scroll view: its one child's full height, which the sheet may then cut to scroll. */
class SingleChildLayoutCalculator(
    private val view: ViewGroup,
    private val childCalculatorCreator: (View) -> WrapContentHeightCalculator?,
) : WrapContentHeightCalculator {
    override fun calculateHeight(widthMeasureSpec: Int, isFirstMeasure: Boolean): Int? =
        view.childrenHeight(widthMeasureSpec, isFirstMeasure, childCalculatorCreator, ::maxOf)
}

/** Vertical: the children's sum; horizontal: the children share the width, so it is measured. */
class LinearLayoutCalculator(
    private val view: LinearLayout,
    private val childCalculatorCreator: (View) -> WrapContentHeightCalculator?,
) : WrapContentHeightCalculator {
    override fun calculateHeight(widthMeasureSpec: Int, isFirstMeasure: Boolean): Int? =
        if (view.orientation == LinearLayout.VERTICAL) {
            view.childrenHeight(widthMeasureSpec, isFirstMeasure, childCalculatorCreator, Int::plus)
        } else {
            RealViewCalculator(view).calculateHeight(widthMeasureSpec, isFirstMeasure)
        }
}
