/*
 * Builds an InAppReviewHelper for Toothpick by resolving each of its eleven constructor
 * dependencies from a scope and passing them to the constructor in a fixed order. createInstance
 * asks getTargetScope which scope to read from, and getTargetScope returns the caller's scope
 * unchanged. The boolean methods all answer false, so Toothpick sees none of the scope, singleton
 * or releasable annotations on the class.
 */
package com.privovik.squire.screens.review.data;

import navigation.AppointmentDetailsDependencies;

import android.app.Application;

import auth.AuthApi;

import com.privovik.common.activity.CurrentActivityWatcher;
import com.privovik.common.analytics.AnalyticsService;
import com.privovik.common.external.EmailCreator;
import com.privovik.common.remoteconfig.ConfigProvider;
import com.privovik.squire.data.auth.AuthManager;
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository;
import com.privovik.squire.screens.review.InAppReviewHeadless;

import toothpick.Factory;
import toothpick.Scope;

public final class InAppReviewHelper__Factory implements Factory<InAppReviewHelper> {
  @Override
  public InAppReviewHelper createInstance(Scope scope) {
    // The scope is resolved once and reused for all eleven lookups, so every dependency comes from
    // the same scope.
    Scope targetScope = getTargetScope(scope);
    CurrentActivityWatcher currentActivityWatcher = targetScope.getInstance(CurrentActivityWatcher.class);
    AuthManager authManager = targetScope.getInstance(AuthManager.class);
    AuthApi authApi = targetScope.getInstance(AuthApi.class);
    ConfigProvider configProvider = targetScope.getInstance(ConfigProvider.class);
    // Looked up by the name "com.privovik.squire.utils.mvu.FlowNavigation", so only a binding
    // registered under that exact name matches. An unnamed AppointmentDetailsDependencies binding
    // is not used here.
    AppointmentDetailsDependencies flowNavigation = targetScope.getInstance(AppointmentDetailsDependencies.class, "com.privovik.squire.utils.mvu.FlowNavigation");
    Application androidApplication = targetScope.getInstance(Application.class);
    InAppReviewStore inAppReviewStore = targetScope.getInstance(InAppReviewStore.class);
    EmailCreator emailCreator = targetScope.getInstance(EmailCreator.class);
    CurrentCustomerV3Repository currentCustomerV3Repository = targetScope.getInstance(CurrentCustomerV3Repository.class);
    InAppReviewHeadless.Inputs reviewInputs = targetScope.getInstance(InAppReviewHeadless.Inputs.class);
    AnalyticsService analyticsService = targetScope.getInstance(AnalyticsService.class);
    // Arguments follow the constructor's parameter order. All lookups run before this call, so if
    // any of them throws, no helper is built.
    return new InAppReviewHelper(currentActivityWatcher, authManager, authApi, configProvider, flowNavigation, androidApplication, inAppReviewStore, emailCreator, currentCustomerV3Repository, reviewInputs, analyticsService);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // No scope annotation is reported and getTargetScope returns its input, so the helper is built
    // in whichever scope requests it rather than in a fixed one.
    return false;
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
