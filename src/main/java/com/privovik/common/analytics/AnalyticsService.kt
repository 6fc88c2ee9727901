package com.privovik.common.analytics

/** Where the app reports what the user does. */
interface AnalyticsService {
    fun track(event: String, properties: Map<String, Any?> = emptyMap())
}
