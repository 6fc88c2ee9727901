package com.privovik.squire.data.features.launchdarkly;

import com.privovik.common.analytics.AnalyticsAggregatorService;
import com.launchdarkly.sdk.android.LDClient;

/**
 * Pairs the analytics aggregator with the LaunchDarkly client. Both fields are fixed at construction, and
 * the class adds no behaviour.
 */
public final class LaunchDarklyAnalyticsContext {
    public final AnalyticsAggregatorService analyticsAggregator;
    public final LDClient launchDarklyClient;

    public LaunchDarklyAnalyticsContext(AnalyticsAggregatorService analyticsAggregatorService, LDClient launchDarklyClient) {
        this.analyticsAggregator = analyticsAggregatorService;
        this.launchDarklyClient = launchDarklyClient;
    }
}
