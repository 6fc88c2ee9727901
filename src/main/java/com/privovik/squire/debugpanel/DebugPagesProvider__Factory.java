/*
 * Creates a DebugPagesProvider for the Toothpick dependency injector by resolving twelve
 * dependencies from a scope and passing them to the constructor. getTargetScope returns the scope
 * it is given, so every dependency is requested from the caller's scope. All five annotation flags
 * return false, so the factory declares no scope, singleton or releasable behaviour for the
 * provider, and it keeps no fields of its own between calls.
 */
package com.privovik.squire.debugpanel;

import android.content.SharedPreferences;

import com.privovik.common.data.environment.EnvironmentProvider;
import com.privovik.common.remoteconfig.OverridableConfigProvider;
import com.privovik.splash.forceupdate.ForceUpdateStorage;
import com.privovik.squire.data.auth.AuthManager;
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository;
import com.privovik.squire.data.features.search.storage.RecentSearchesCache;
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache;
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeatureStorage;
import com.privovik.squire.screens.review.data.InAppReviewStore;
import com.privovik.squire.utils.AppRestarter;
import com.privovik.surveys.manager.cache.SurveysCache;

import toothpick.Factory;
import toothpick.Scope;

public final class DebugPagesProvider__Factory implements Factory<DebugPagesProvider> {
  @Override
  public DebugPagesProvider createInstance(Scope scope) {
    // Same scope as passed in; every getInstance call below resolves against it.
    Scope targetScope = getTargetScope(scope);
    // Arguments are resolved left to right and must stay in the constructor's parameter order; if
    // any resolution throws, creation stops before the constructor runs.
    DebugPagesProvider debugPagesProvider = new DebugPagesProvider(
        targetScope.getInstance(OverridableConfigProvider.class),
        targetScope.getInstance(AppRestarter.class),
        targetScope.getInstance(EnvironmentProvider.class),
        targetScope.getInstance(InAppReviewStore.class),
        targetScope.getInstance(RecentSearchesCache.class),
        targetScope.getInstance(CurrentCustomerV3Repository.class),
        targetScope.getInstance(ForceUpdateStorage.class),
        targetScope.getInstance(SharedPreferences.class),
        targetScope.getInstance(AuthManager.class),
        targetScope.getInstance(SurveysCache.class),
        targetScope.getInstance(ApptReviewsCache.class),
        targetScope.getInstance(NewFeatureStorage.class)
        );
    return debugPagesProvider;
  }

  /**
   * Each flag reports false, so Toothpick receives no instruction to cache or release this
   * instance.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
