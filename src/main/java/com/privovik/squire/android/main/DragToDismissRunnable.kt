/*
 * Wraps five view actions of a DragToDismissTouchListener as Runnables chosen by type, so they can
 * be posted to the view. 0 shows it, 1 schedules hideRunnable, 2 and 3 hide it, and any other
 * value reports dismissal.
 */
package com.privovik.squire.android.main

import android.view.View

/**
 * Runs one of the view actions of [DragToDismissTouchListener], chosen by [type].
 */
class DragToDismissRunnable(
    private val listener: DragToDismissTouchListener,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                listener.view.visibility = View.VISIBLE
            }
            1 -> {
                listener.view.postDelayed(listener.hideRunnable, 10_000L)
            }
            2 -> {
                listener.view.apply {
                    visibility = View.GONE
                    // Restores full opacity so a later show is not faded.
                    alpha = 1f
                }
            }
            3 -> {
                listener.view.visibility = View.GONE
            }
            else -> {
                listener.onDismissed()
            }
        }
    }
}
