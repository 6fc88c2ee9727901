package com.privovik.common.presentation.mvu

/**
 * A user action that a double tap must not repeat: a view model drops one created (by
 * SystemClock.elapsedRealtime) within [THROTTLE_MILLIS] of the last one it let through.
 */
abstract class CanBeThrottledByTimestampMsg {
    abstract val createdAt: Long

    companion object {
        const val THROTTLE_MILLIS = 500L
    }
}
