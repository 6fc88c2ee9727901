package com.privovik.squire.android.main

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

/**
 * Shows [view] as a banner that hides itself after 10 seconds and can be dragged up to dismiss it;
 * a drag shorter than a third of its height lets it spring back. Its view actions are the cases of
 * [DragToDismissRunnable].
 */
class DragToDismissTouchListener(
    val view: View,
    private val onDismiss: () -> Unit,
) : View.OnTouchListener {

    val hideRunnable: Runnable = DragToDismissRunnable(this, 3)

    private var downY = 0f

    fun show() {
        view.removeCallbacks(hideRunnable)
        view.translationY = -view.height.toFloat()
        view.animate().translationY(0f)
            .withStartAction(DragToDismissRunnable(this, 0))
            .withEndAction(DragToDismissRunnable(this, 1))
    }

    fun dismiss() {
        view.removeCallbacks(hideRunnable)
        view.animate().translationY(-view.height.toFloat()).alpha(0f)
            .withEndAction(DragToDismissRunnable(this, 2))
        view.post(DragToDismissRunnable(this, 4))
    }

    fun onDismissed() {
        onDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                view.removeCallbacks(hideRunnable)
            }
            MotionEvent.ACTION_MOVE -> view.translationY = min(0f, event.rawY - downY)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (-view.translationY > view.height / 3f) {
                    dismiss()
                    return true
                }
                view.animate().translationY(0f).withEndAction(DragToDismissRunnable(this, 1))
            }
        }
        return false
    }
}
