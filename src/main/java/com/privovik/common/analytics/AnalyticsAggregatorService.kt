package com.privovik.common.analytics

import logging.ErrorReporter

/**
 * The one analytics sink the app binds for both [AnalyticsService] and [PIIService]. The
 * analytics vendors are not part of this build, so events and the current feature-flag values
 * go to the log.
 */
class AnalyticsAggregatorService : AnalyticsService, PIIService {

    override fun track(event: String, properties: Map<String, Any?>) {
        ErrorReporter.logInfo("analytics: $event $properties")
    }

    fun updateFeatureFlags(flags: Map<String, String>) {
        ErrorReporter.logInfo("feature flags: $flags")
    }
}
