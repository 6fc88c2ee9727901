/*
 * Runnable that either finishes hiding a view or asks for the soft keyboard on a view, depending
 * on which constructor built it. The one-argument constructor sets action 1 (keyboard) with show
 * false. The two-argument one sets action 0 (visibility) and stores the given show flag for run.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat as d_2
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class ViewActionRunnable : Runnable {
    private val action: Int
    private val v: View
    private val show: Boolean

    constructor(v: View) {
        action = 1
        this.v = v
        show = false
    }

    constructor(v: View, show: Boolean) {
        action = 0
        this.show = show
        this.v = v
    }

    override fun run() {
        when (action) {
            0 -> {
                // End of the button animation: hide the view unless it is being shown
                if (!show) {
                    // With show true, action 0 leaves visibility untouched.
                    v.visibility = View.GONE
                }
            }

            else -> {
                // Shows the soft keyboard for the view
                if (show) {
                    val controller = ViewCompat.getWindowInsetsController(v)
                    if (controller != null) {
                        controller.show(WindowInsetsCompat.Type.ime())
                        return
                    }
                }
                // If no InputMethodManager is returned, the call is skipped and nothing happens.
                d_2.getSystemService(v.context, InputMethodManager::class.java)
                    ?.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
