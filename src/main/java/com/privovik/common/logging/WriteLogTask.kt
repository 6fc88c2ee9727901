package com.privovik.common.logging

import android.util.Log
import java.io.File
import java.io.IOException
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Appends one log entry (time, level, tag, message and any stack trace) to today's file in the
 * tree's log folder, one file a day.
 */
internal class WriteLogTask(
    private val message: String,
    private val tag: String?,
    private val t: Throwable?,
    private val tree: FileLoggingTree,
    private val priority: Int,
) : Runnable {

    override fun run() {
        val level = when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            else -> "A"
        }
        val entry = buildString {
            append(LocalDateTime.now()).append(' ').append(level).append('/').append(tag ?: "-").append(": ").append(message).append('\n')
            t?.let { append(it.stackTraceToString()).append('\n') }
        }
        try {
            tree.logDir.mkdirs()
            File(tree.logDir, "${LocalDate.now()}.log").appendText(entry)
        } catch (e: IOException) {
            tree.logger.warn("Could not write the log file", e)
        }
    }
}
