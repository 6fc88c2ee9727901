/*
 * Serves as the base for remote logging trees, filtering and tagging each message before
 * subclasses deliver it through sendLog and sendException. Every kept message is sent as a log,
 * and an ERROR level or any throwable also produces an exception.
 */
package com.privovik.common.logging

import timber.log.Timber
import android.util.Log

/**
 * <p>RemoteLoggerTree is an abstract tree for remote logging systems.</p>
 */
internal abstract class RemoteLoggerTree : Timber.Tree() {

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || tag == "UncaughtExceptionHandle") {
            return
        }

        val updatedTag = tag ?: "Tag"
        val newMessage = "$updatedTag: $message"

        // An ERROR without a throwable gets a RuntimeException carrying the tagged text, e.g.
        // "Tag: failed". An ASSERT without a throwable is only logged.
        if (t == null && priority == Log.ERROR) {
            sendLog(priority, newMessage)
            sendException(RuntimeException(newMessage))
        } else if (t == null && priority != Log.ERROR) {
            sendLog(priority, newMessage)
        } else if (t != null && priority == Log.ERROR) {
            sendLog(priority, newMessage)
            sendException(t)
        } else {
            sendLog(priority, newMessage)
            sendException(t!!)
        }
    }

    protected abstract fun sendLog(priority: Int, message: String)

    protected abstract fun sendException(throwable: Throwable)

    companion object
}
