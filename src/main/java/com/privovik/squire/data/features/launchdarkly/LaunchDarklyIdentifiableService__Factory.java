/*
 * Builds a LaunchDarklyIdentifiableService for the Toothpick injector by pulling each of its seven
 * constructor dependencies from the scope it is given. Every annotation query returns false and
 * the factory keeps no instance, so each createInstance call constructs a new service.
 */
package com.privovik.squire.data.features.launchdarkly;

import kotlinx.coroutines.CoroutineScope;

import com.privovik.common.analytics.AnalyticsAggregatorService;
import com.privovik.squire.android.app.BrandInfoProvider;
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository;
import com.privovik.squire.data.features.fullstory.FullStoryManager;
import com.launchdarkly.sdk.android.LDClient;

import toothpick.Factory;
import toothpick.Scope;

public final class LaunchDarklyIdentifiableService__Factory implements Factory<LaunchDarklyIdentifiableService> {
    @Override
    public LaunchDarklyIdentifiableService createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        // Arguments are fetched in constructor order; any type the scope cannot supply makes
        // getInstance fail before the service is built.
        return new LaunchDarklyIdentifiableService(targetScope.getInstance(LDClient.class), targetScope.getInstance(CurrentCustomerV3Repository.class), targetScope.getInstance(BrandInfoProvider.class), targetScope.getInstance(CoroutineScope.class), targetScope.getInstance(BookingLaunchDarklyContextInfoFlow.class), targetScope.getInstance(FullStoryManager.class), targetScope.getInstance(AnalyticsAggregatorService.class));
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        // Returns the scope unchanged, so dependencies resolve from the caller's scope rather than
        // from a named parent.
        return scope;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }
}
