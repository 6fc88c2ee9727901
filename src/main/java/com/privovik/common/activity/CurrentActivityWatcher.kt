package com.privovik.common.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Knows the app's current activity, for code outside screens that must start an activity or ask
 * the system something. The Application registers it ([Application.registerActivityLifecycleCallbacks])
 * and binds this one instance.
 */
class CurrentActivityWatcher : Application.ActivityLifecycleCallbacks {

    private var current: WeakReference<Activity>? = null
    private var resumed = false

    /**
     * [block] with the current activity (only a resumed one when [resumedOnly]); [default] when
     * there is none.
     */
    fun <R> findResult(resumedOnly: Boolean, default: () -> R, block: (Activity) -> R): R {
        val activity = current?.get()?.takeIf { !resumedOnly || resumed }
        return if (activity != null) block(activity) else default()
    }

    fun <R> withActivity(resumedOnly: Boolean, default: () -> R, block: (Activity) -> R): R =
        findResult(resumedOnly, default, block)

    fun withActivity(block: (Activity) -> Unit) = findResult(false, {}, block)

    fun withCurrentActivity(block: (Activity) -> Unit) = withActivity(block)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
        resumed = true
    }

    override fun onActivityPaused(activity: Activity) {
        if (current?.get() === activity) resumed = false
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
    }
}
