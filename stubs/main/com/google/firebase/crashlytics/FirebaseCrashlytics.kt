// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), served only by
// Google's repository: the breadcrumb log and non-fatal report the app's CrashlyticsTree calls.
// Breadcrumbs are kept (the last 64) and each recorded exception goes to logcat with them, as a
// crash report would carry them.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    private val breadcrumbs = ArrayDeque<String>()

    fun log(message: String) = synchronized(breadcrumbs) {
        if (breadcrumbs.size == 64) breadcrumbs.removeFirst()
        breadcrumbs.addLast(message)
    }

    fun recordException(throwable: Throwable) {
        val trail = synchronized(breadcrumbs) { breadcrumbs.joinToString("\n") }
        Log.e("Crashlytics", "Non-fatal: $throwable\n$trail", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
