/*
 * Carries deferred work for SquireBottomSheetAppearanceLogic and reaches back into that logic when
 * the queue runs it.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.material

import android.view.ViewGroup
import com.privovik.common.presentation.fragments.bottom_sheet.utils.requestLayoutSafe

// Kind 0 dispatches an AppearanceNotification, any other kind requests a layout of the child's content
class AppearanceRunnable(val logic: SquireBottomSheetAppearanceLogic, val target: Any, val kind: Int) :
    Runnable {

    override fun run() {
        when (this.kind) {
            // Here target must be an AppearanceNotification, or the cast throws
            // ClassCastException.
            0 -> logic.dispatchNotification(this.target as AppearanceNotification)
            else -> {
                val layout = (this.target as ViewGroup)
                logic.layoutRequested = true
                val view = SquireBottomSheetAppearanceLogic.findLayoutTarget(layout)
                val behavior = logic.behavior
                // If the view is mid-layout or the behavior defers requests, requestLayoutSafe
                // posts the request again rather than running it now.
                view.requestLayoutSafe(view.isInLayout, behavior.deferLayoutRequests)
            }
        }
    }
}
