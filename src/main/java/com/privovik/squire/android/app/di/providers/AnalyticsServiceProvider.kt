/*
 * Binds the analytics service interface to the single aggregator injected here.
 */
package com.privovik.squire.android.app.di.providers

import com.privovik.common.analytics.AnalyticsAggregatorService
import com.privovik.common.analytics.AnalyticsService
import javax.inject.Inject
import javax.inject.Provider

class AnalyticsServiceProvider @Inject constructor(
    private val analyticsAggregatorService: AnalyticsAggregatorService
) : Provider<AnalyticsService> {
    /**
     * Returns the same injected aggregator on every call, so every AnalyticsService user shares
     * it.
     */
    override fun get(): AnalyticsService = analyticsAggregatorService
}
