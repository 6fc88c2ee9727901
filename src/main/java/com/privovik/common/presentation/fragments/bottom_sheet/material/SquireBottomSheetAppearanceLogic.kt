package com.privovik.common.presentation.fragments.bottom_sheet.material

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetRootView

/**
 * Tells the behavior's appearance callbacks where the sheet is, and asks the sheet's content for a
 * fresh measure when a wrap-content appearance is set.
 */
class SquireBottomSheetAppearanceLogic(val behavior: SquireBottomSheetBehavior) {

    /** Set when a content layout was asked for; the next layout of the sheet then settles. */
    var layoutRequested: Boolean = false

    fun dispatchNotification(notification: AppearanceNotification) {
        // A copy, so a callback may add or remove callbacks
        behavior.appearanceCallbacks.toList().forEach(notification.action)
    }

    /**
     * Callbacks may change views, which a layout pass does not allow, so inside one they are posted.
     */
    fun notify(sheet: View?, notification: AppearanceNotification) {
        if (sheet != null && sheet.isInLayout) {
            sheet.post(AppearanceRunnable(this, notification, 0))
        } else {
            dispatchNotification(notification)
        }
    }

    fun requestContentLayout(sheet: ViewGroup) {
        sheet.post(AppearanceRunnable(this, sheet, 1))
    }

    companion object {
        /** The sheet's BottomSheetRootView, whose measure gives the wrap height, or the sheet itself. */
        fun findLayoutTarget(layout: ViewGroup): View = findRoot(layout) ?: layout

        private fun findRoot(view: View): BottomSheetRootView? = when (view) {
            is BottomSheetRootView -> view
            is ViewGroup -> view.children.firstNotNullOfOrNull { findRoot(it) }
            else -> null
        }
    }
}
