package com.privovik.common.presentation.fragments.bottom_sheet.logic

import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * A sheet behavior that also moves with the scrolling of a list inside the sheet: scrolling up
 * first raises the sheet to its highest appearance, and scrolling down, once the list is at its
 * top, lowers it; when the scroll stops the sheet settles at the nearest appearance.
 */
class NestedScrollingBottomSheetBehavior<V : View>(context: Context) : SquireBottomSheetBehavior() {

    private var nestedScrollEnabled = true
    private var movedByScroll = false

    fun setNestedScrollEnabled(enabled: Boolean) {
        nestedScrollEnabled = enabled
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int,
    ): Boolean {
        movedByScroll = false
        return nestedScrollEnabled && type == ViewCompat.TYPE_TOUCH && axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int,
    ) {
        val resting = restingAppearances()
        if (type != ViewCompat.TYPE_TOUCH || resting.size < 2) return
        val top = child.top
        val newTop = when {
            dy > 0 -> maxOf(top - dy, topFor(resting.first()))
            dy < 0 && !target.canScrollVertically(-1) -> minOf(top - dy, topFor(resting.last()))
            else -> return
        }
        if (newTop == top) return
        ViewCompat.offsetTopAndBottom(child, newTop - top)
        consumed[1] = top - newTop
        // Off its rest, as a drag takes it: settling again, even where it was, tells Idle
        idleAppearance = null
        movedByScroll = true
        dispatchMoving(newTop)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        if (!movedByScroll) return
        movedByScroll = false
        release(child, 0f)
    }
}
