package com.privovik.squire.android.main;

import E8.l_2;

import com.privovik.common.analytics.AnalyticsService;
import com.privovik.common.remoteconfig.ConfigProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Assigns four fields on an existing activity from the given scope. The fields must not be private
 * for these direct writes.
 */
public final class MainActivity__MemberInjector implements MemberInjector<MainActivity> {
  @Override
  public void inject(MainActivity target, Scope scope) {
    target.analyticsService = scope.getInstance(AnalyticsService.class);
    target.configProvider = scope.getInstance(ConfigProvider.class);
    target.activityResultProvider = scope.getInstance(ActivityResultProvider.class);
    // The router is bound under a name, so an unnamed l_2 binding is not used.
    target.ciceroneRouter = scope.getInstance(l_2.class,"com.privovik.squire.utils.mvu.FlowNavigation");
  }
  
}
