/*
 * Provides a nested scroll view whose scrolling and touch handling can be switched off and on.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/** The cart's scrolling content, whose scrolling the sheet turns off while it is minimized or swiping. */
class CartNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs) {

    private var scrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
        // Also stops nested scrolling, so no scroll is passed on to a parent.
        isNestedScrollingEnabled = enabled
    }

    /**
     * When disabled it neither intercepts nor consumes touches, which leaves them to other views.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scrollEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = scrollEnabled && super.onTouchEvent(ev)
}
