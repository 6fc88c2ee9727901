package com.privovik.common.logging

import Ki.d_2
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.privovik.common.utils.AssertionException

class WtfNotifyQaTree(private val context: Application) : d_2() {

    override fun i(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.ASSERT) {
            // An AssertionException's own message replaces the logged one, even when null.
            val newMessage = if (t is AssertionException) t.message else message
            // Posted so the task runs on the main thread, whichever thread logged.
            Handler(Looper.getMainLooper()).post(NotifyQaTask(this, newMessage))
        }
    }
}
