/*
 * For assert-level logs only, posts a NotifyQaTask to the main thread. It passes an
 * AssertionException's own message instead of the log message.
 */
package com.privovik.common.logging

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.privovik.common.utils.AssertionException
import timber.log.Timber

class WtfNotifyQaTree(internal val context: Application) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.ASSERT) {
            // Throwable.message is nullable, so an AssertionException without a message passes
            // null.
            val newMessage = if (t is AssertionException) t.message else message
            Handler(Looper.getMainLooper()).post(NotifyQaTask(this, newMessage))
        }
    }
}
