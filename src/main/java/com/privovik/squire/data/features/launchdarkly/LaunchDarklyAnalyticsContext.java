package com.privovik.squire.data.features.launchdarkly;

import com.privovik.common.analytics.AnalyticsAggregatorService;
import com.launchdarkly.sdk.android.F_2;

/**
 * Pairs the analytics aggregator with the F_2 instance. Both fields are fixed at construction, and
 * the class adds no behaviour.
 */
public final class LaunchDarklyAnalyticsContext {
    public final AnalyticsAggregatorService analyticsAggregator;
    public final F_2 launchDarklyClient;

    public LaunchDarklyAnalyticsContext(AnalyticsAggregatorService analyticsAggregatorService, F_2 launchDarklyClient) {
        this.analyticsAggregator = analyticsAggregatorService;
        this.launchDarklyClient = launchDarklyClient;
    }
}
