/*
 * Toothpick member injector that fills four fields of a MainActivity from the given scope: the
 * analytics service, the config provider, the activity result provider and a named Cicerone
 * router. It assigns the fields directly, so they cannot be private, and they stay unset until
 * inject runs.
 */
package com.privovik.squire.android.main;

import com.github.terrakok.cicerone.Router;

import com.privovik.common.analytics.AnalyticsService;
import com.privovik.common.remoteconfig.ConfigProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MainActivity__MemberInjector implements MemberInjector<MainActivity> {
  @Override
  public void inject(MainActivity target, Scope scope) {
    target.analyticsService = scope.getInstance(AnalyticsService.class);
    target.configProvider = scope.getInstance(ConfigProvider.class);
    target.activityResultProvider = scope.getInstance(ActivityResultProvider.class);
    // The router is bound under a name, so an unnamed Router binding is not used.
    target.ciceroneRouter = scope.getInstance(Router.class,"com.privovik.squire.utils.mvu.FlowNavigation");
  }
  
}
