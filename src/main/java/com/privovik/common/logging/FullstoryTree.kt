/*
 * Sends Timber logs at INFO and above to FullStory as a single "tag message" line. Any throwable's
 * stack trace follows as a separate ERROR entry.
 */
package com.privovik.common.logging

import android.util.Log
import com.fullstory.FS
import timber.log.Timber

public class FullstoryTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || tag == "SKIP_LOG") return
        // A null tag leaves a leading space, e.g. " boom".
        val consolidatedMessage = "${tag ?: ""} $message"

        val fsPriority = when (priority) {
            Log.VERBOSE -> FS.LogLevel.LOG
            Log.DEBUG -> FS.LogLevel.DEBUG
            Log.INFO -> FS.LogLevel.INFO
            Log.WARN -> FS.LogLevel.WARN
            Log.ERROR -> FS.LogLevel.ERROR
            // ASSERT has no FullStory level of its own here, so it is sent as ERROR.
            Log.ASSERT -> FS.LogLevel.ERROR
            else -> FS.LogLevel.DEBUG
        }
        FS.log(fsPriority, consolidatedMessage)

        if (t != null) {
            FS.log(FS.LogLevel.ERROR, t.stackTraceToString())
        }
    }

    companion object
}
