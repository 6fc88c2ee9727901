/*
 * Runs the block, then suspends for whatever remains of minDelay, so the whole call lasts at least
 * that long.
 */
package com.privovik.common.kotlin

import android.os.SystemClock
import kotlinx.coroutines.delay

suspend fun <T> withDelayAtLeast(minDelay: Long, block: suspend () -> T): T {
    val startTime = SystemClock.elapsedRealtime()
    val result = block()
    val duration = SystemClock.elapsedRealtime() - startTime
    // With minDelay 500 and a block taking 200 ms, this is 300; a block that overran gives a
    // negative value, which delay treats as no wait.
    val remainingDelay = minDelay - duration
    delay(remainingDelay)
    return result
}
