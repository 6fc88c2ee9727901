package com.privovik.common.analytics

/** Where the app's product analytics events go. */
interface AnalyticsService {
    fun sendEvent(name: String, params: Map<String, Any?> = emptyMap())
}
