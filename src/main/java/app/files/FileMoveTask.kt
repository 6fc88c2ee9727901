/*
 * Runnable that checks both directories in order, logging a maintainer message and stopping at the
 * first null one. Otherwise it passes a kind-0 FileTaskDispatcher to RetryUtils.retryWithDelay,
 * and that dispatcher moves the source directory's files into the destination.
 */
package app.files

import fileio.FileMover
import java.io.File
import java.util.concurrent.TimeUnit
import logext.LoggerCalls
import logging.InternalLogger
import logging.LogTarget
import retry.RetryUtils

internal class FileMoveTask(
    val sourceDir: File?,
    val destDir: File?,
    val fileMover: FileMover,
    val internalLogger: InternalLogger,
) : Runnable {
    override fun run() {
        val maintainer = LogTarget.MAINTAINER
        if (sourceDir == null) {
            LoggerCalls.logToTarget(internalLogger, 4, maintainer, TaskLogMessage.MISSING_SOURCE_DIR, null, false, 56)
        } else if (destDir == null) {
            LoggerCalls.logToTarget(internalLogger, 4, maintainer, TaskLogMessage.MISSING_DEST_DIR, null, false, 56)
        } else {
            // Kind 0 selects the move branch, which dereferences both directories with !!, so the
            // null checks above must come first.
            RetryUtils.retryWithDelay(RETRY_DELAY_NANOS, internalLogger, FileTaskDispatcher(this, 0))
        }
    }

    companion object {
        @JvmField
        val RETRY_DELAY_NANOS: Long = TimeUnit.MILLISECONDS.toNanos(500L)
    }
}
