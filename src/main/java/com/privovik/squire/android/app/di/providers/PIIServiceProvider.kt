/*
 * Exposes the injected analytics aggregator as the PIIService binding.
 */
package com.privovik.squire.android.app.di.providers

import com.privovik.common.analytics.AnalyticsAggregatorService
import com.privovik.common.analytics.PIIService
import javax.inject.Inject
import javax.inject.Provider

class PIIServiceProvider @Inject constructor(
    private val analyticsAggregatorService: AnalyticsAggregatorService
) : Provider<PIIService> {
    /**
     * Each call hands back that same aggregator instance, never a new object.
     */
    override fun get(): PIIService = analyticsAggregatorService
}
