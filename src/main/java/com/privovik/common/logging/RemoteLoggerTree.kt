package com.privovik.common.logging

import Ki.d_2
import android.util.Log

/**
 * <p>RemoteLoggerTree is an abstract tree for remote logging systems.</p>
 */
internal abstract class RemoteLoggerTree : d_2() {

    override fun i(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || tag == "UncaughtExceptionHandle") {
            return
        }

        val updatedTag = tag ?: "Tag"
        // A null tag becomes "Tag", giving "Tag: message".
        val newMessage = "$updatedTag: $message"

        // Every kept entry reaches sendLog; sendException is skipped only for non-ERROR entries
        // without a throwable.
        if (t == null && priority == Log.ERROR) {
            sendLog()
            RuntimeException(newMessage)
            sendException()
        } else if (t == null && priority != Log.ERROR) {
            sendLog()
        } else if (t != null && priority == Log.ERROR) {
            sendLog()
            sendException()
        } else {
            sendLog()
            sendException()
        }
    }

    protected abstract fun sendLog()

    protected abstract fun sendException()

    companion object
}
