package com.privovik.common.logging

import timber.log.Timber

/**
 * <p>This exception class is used for capturing a log statement, which will then be
 * sent to a logging system, which also collects stack traces.</p>
 */
internal open class TimberException(detailMessage: String) : Exception(detailMessage) {

    /**
     * Runs from the Throwable constructor, so the trimmed trace is in place at creation.
     */
    final override fun fillInStackTrace(): Throwable {
        super.fillInStackTrace()

        val originalStackTrace = stackTrace.toList()
        val stackTrace = originalStackTrace.toMutableList()
        // Drop the frames up to and including the logging library's own call
        val re = stackTrace.iterator()
        while (re.hasNext()) {
            val element = re.next()
            re.remove()
            if (element.className == Timber::class.java.name ||
                element.className == Timber.Forest::class.java.name
            ) {
                break
            }
        }
        // With no logging frame, or one only at the bottom, the loop empties the list, so the full
        // trace is kept.
        setStackTrace(stackTrace.ifEmpty { originalStackTrace }.toTypedArray())
        return this
    }
}
