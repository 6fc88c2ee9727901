/*
 * Starts a swipe for its row as soon as a finger goes down on it. Every event returns false, so
 * the view's own touch handling still runs.
 */
package com.privovik.alerts

import android.view.MotionEvent
import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class SwipeTouchListener(
    val startSwipeAction: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
    val binding : AdapterDelegateViewBindingViewHolder<*, *>
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startSwipeAction(binding)
                false
            }
            else -> {
                false
            }
        }
    }

}
