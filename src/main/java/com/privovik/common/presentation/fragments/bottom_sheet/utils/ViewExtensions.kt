/*
 * Calls requestLayout now, or posts it to the view's queue when the view is mid-layout or
 * postLater is set.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.utils

import android.view.View

internal fun View.requestLayoutSafe(inLayout: Boolean, postLater: Boolean) {
    val requestLayoutAction: (View) -> Unit = { it.requestLayout() }
    when {
        inLayout -> {
            post(RequestLayoutRunnable(requestLayoutAction, this, 0))
        }
        postLater -> {
            post(RequestLayoutRunnable(requestLayoutAction, this, 1))
        }
        else -> requestLayoutAction.invoke(this)
    }
}
