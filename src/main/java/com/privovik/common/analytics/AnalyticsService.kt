package com.privovik.common.analytics

/**
 * Where the app's analytics events go. Smallest form written for the screens' AnalyticsEffects (the
 * app's aggregator is not in the tree yet): only the member they call.
 */
interface AnalyticsService {
    fun sendEvent(name: String, params: Map<String, Any?>)
}
