package com.privovik.common.logging

import com.datadog.android.Datadog
import com.datadog.android.log.Logger
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumErrorSource
import timber.log.Timber

internal class DatadogTree(private val minPriority: Int, private val logger: Logger) :
    Timber.Tree() {

    init {
        logger.addTag("android:timber")
    }

    override fun log(
        priority: Int, tag: String?,
        message: String,
        t: Throwable?,
    ) {
        if (priority >= minPriority) {
            val attributes = emptyMap<String, Any?>()
            // The logger merges its own attributes and tags with this call's (which win on key
            // clashes; here they are always empty) before handing them to its handler
            logger.log(priority, message, t, attributes)
            // ERROR and ASSERT also go through a second call, with only the per-call attributes.
            if (priority >= android.util.Log.ERROR) {
                GlobalRumMonitor
                    .get(Datadog.getInstance())
                    .addError(message, RumErrorSource.LOGGER, t, attributes)
            }
        }
    }
}
