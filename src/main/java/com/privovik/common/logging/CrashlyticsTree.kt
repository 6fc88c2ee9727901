/*
 * Forwards Timber logs to Crashlytics, writing each kept message as a tagged breadcrumb. Error and
 * assert logs are recorded as exceptions, and the order of the branches decides which throwables
 * are recorded and which are only printed.
 */
package com.privovik.common.logging

import android.util.Log
import com.privovik.common.network.SquireException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

internal class CrashlyticsTree(private val crashlytics: FirebaseCrashlytics) : Timber.Tree() {

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        if (priority == Log.VERBOSE || tag == "UncaughtExceptionHandle") return
        val newTag = tag ?: "Tag"

        val fullMessage = "$newTag: $message"
        crashlytics.log(fullMessage)

        when {
            // Without a throwable, a TimberException is built from the message so Crashlytics
            // still gets a stack trace pointing at the caller.
            t == null && (priority == Log.ERROR || priority == Log.ASSERT) -> {
                crashlytics.recordException(TimberException(fullMessage))
            }

            // This is checked before the ERROR branch, so a network exception logged at ERROR is
            // only printed as text. At ASSERT it falls through and is recorded.
            t != null && priority != Log.ASSERT && t is SquireException.NetworkException -> {
                crashlytics.log(
                    t.stackTraceToString()
                )
            }

            t != null && (priority == Log.ERROR || priority == Log.ASSERT) -> {
                crashlytics.recordException(t)
            }

            t != null -> crashlytics.log(t.stackTraceToString())
        }
    }

    companion object
}
