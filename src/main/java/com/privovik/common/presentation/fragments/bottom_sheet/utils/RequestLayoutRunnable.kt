/*
 * Invokes function on view when the queue runs it; both kind values take the same path.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.utils

import android.view.View

class RequestLayoutRunnable(
    val function: (View) -> Unit,
    val view: View,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> function.invoke(view)
            else -> function.invoke(view)
        }
    }
}
