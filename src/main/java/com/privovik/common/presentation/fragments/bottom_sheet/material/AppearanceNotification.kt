/*
 * Wraps a bottom-sheet appearance event as a value whose action replays it on any
 * AppearanceCallback: Moving passes the from and to appearances and progress to onMoving, and Idle
 * passes the resting appearance and stillMoving flag to onIdle.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.material

import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior

sealed class AppearanceNotification {

    /**
     * Called with each callback in turn, so one event reaches every listener with identical
     * arguments.
     */
    abstract val action: (SquireBottomSheetBehavior.AppearanceCallback) -> Unit

    data class Moving(
        val from: BottomSheetAppearance,
        val to: BottomSheetAppearance,
        val percent: Float
    ) : AppearanceNotification() {

        override val action: (SquireBottomSheetBehavior.AppearanceCallback) -> Unit = { callback ->
            callback.onMoving(from, to, percent)
        }
    }

    data class Idle(
        val appearance: BottomSheetAppearance,
        val stillMoving: Boolean
    ) : AppearanceNotification() {

        override val action: (SquireBottomSheetBehavior.AppearanceCallback) -> Unit = { callback ->
            callback.onIdle(appearance, stillMoving)
        }
    }
}
