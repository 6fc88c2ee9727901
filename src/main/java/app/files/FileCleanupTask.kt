/*
 * Runnable that logs a maintainer message when no directory is set, and otherwise passes a kind-1
 * FileTaskDispatcher to RetryUtils.retryWithDelay, which deletes the directory through the
 * FileMover.
 */
package app.files

import fileio.FileMover
import java.io.File
import java.util.concurrent.TimeUnit
import logext.LoggerCalls
import logging.InternalLogger
import logging.LogTarget
import retry.RetryUtils

internal class FileCleanupTask(
    val dir: File?,
    val fileMover: FileMover,
    val internalLogger: InternalLogger,
) : Runnable {
    override fun run() {
        if (dir == null) {
            LoggerCalls.logToTarget(internalLogger, 4, LogTarget.MAINTAINER, TaskLogMessage.MISSING_TARGET_DIR, null, false, 56)
        } else {
            RetryUtils.retryWithDelay(RETRY_DELAY_NANOS, internalLogger, FileTaskDispatcher(this, 1))
        }
    }

    companion object {
        /**
         * 500 ms converted to nanoseconds (500,000,000), passed as the delay to retryWithDelay.
         */
        @JvmField
        val RETRY_DELAY_NANOS: Long = TimeUnit.MILLISECONDS.toNanos(500L)
    }
}
