/*
 * Runs one attempt of a file task and returns true when it counts as done. The kind value decides
 * which task class target is cast to. The move branch does its filesystem work through
 * FileSafeCalls wrappers, using the task's FileMover and that mover's InternalLogger. The cleanup
 * branch calls the FileMover's delete directly.
 */
package app.files

import fileio.FileCheckFunction
import fileops.FileTargetFunction
import filesafe.FileSafeCalls
import java.io.File
import kotlin.jvm.internal.Lambda
import logext.LoggerCalls
import logging.LogTarget
import logmessages.FileLogMessage

/**
 * Work retried by the file tasks: kind 0 moves the files of a [FileMoveTask],
 * any other kind deletes the directory of a [FileCleanupTask].
 */
internal class FileTaskDispatcher(
    val target: Any,
    val kind: Int,
) : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return when (kind) {
            0 -> {
                // The cast holds only if the task passed itself with the matching kind; a mismatch
                // throws ClassCastException.
                val task = target as FileMoveTask
                val fileMover = task.fileMover
                // The !! operators rely on FileMoveTask.run having already rejected null
                // directories.
                val sourceDir = task.sourceDir!!
                val destDir = task.destDir!!
                // A missing source directory is logged and the attempt is reported as done (true).
                val completed = if (!FileSafeCalls.existsSafe(sourceDir, fileMover.internalLogger)) {
                    LoggerCalls.logToTarget(
                        fileMover.internalLogger,
                        3,
                        LogTarget.MAINTAINER,
                        FileLogMessage(sourceDir, 8),
                        null,
                        false,
                        56,
                    )
                    true
                } else if (FileSafeCalls.safeCall(sourceDir, false, fileMover.internalLogger, FileCheckFunction.DIRECTORY_CHECK)) {
                    // The destination is created when absent; if it exists but is not a directory,
                    // the attempt fails.
                    if (!FileSafeCalls.existsSafe(destDir, fileMover.internalLogger)) {
                        if (!FileSafeCalls.mkdirsSafe(destDir, fileMover.internalLogger)) {
                            LoggerCalls.logToTargets(
                                fileMover.internalLogger,
                                5,
                                listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                                FileLogMessage(sourceDir, 10),
                                null,
                                56,
                            )
                            // Returning here exits invoke with false and skips the file loop.
                            return false
                        }
                    } else if (!FileSafeCalls.safeCall(destDir, false, fileMover.internalLogger, FileCheckFunction.DIRECTORY_CHECK)) {
                        LoggerCalls.logToTargets(
                            fileMover.internalLogger,
                            5,
                            listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                            FileLogMessage(destDir, 11),
                            null,
                            56,
                        )
                        return false
                    }
                    (FileSafeCalls.listFilesSafe(sourceDir, fileMover.internalLogger) ?: emptyArray()).all {
                        FileSafeCalls.safeCall(it, false, fileMover.internalLogger, FileTargetFunction(File(destDir, it.name), 13))
                    }
                } else {
                    // The source exists but is not a directory, so this is logged to maintainer
                    // and telemetry and reported as a failure.
                    LoggerCalls.logToTargets(
                        fileMover.internalLogger,
                        5,
                        listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                        FileLogMessage(sourceDir, 9),
                        null,
                        56,
                    )
                    false
                }
                completed
            }
            else -> {
                val task = target as FileCleanupTask
                // The result of delete is this attempt's outcome; !! relies on the null check in
                // FileCleanupTask.run.
                task.fileMover.delete(task.dir!!)
            }
        }
    }
}
