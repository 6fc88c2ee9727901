/*
 * Builds a FlagshipSplashController for Toothpick. It resolves nine dependencies from the scope
 * that getTargetScope returns, which is the caller's own scope, and hands them to the constructor
 * in order. Each annotation query answers false. The lookups and arguments match the branded and
 * personal splash factories; only the controller class differs.
 */
package com.privovik.squire.screens.splash.flagship;

import navigation.AppointmentDetailsDependencies;

import com.privovik.common.AppVersion;
import com.privovik.common.remoteconfig.ConfigProvider;
import com.privovik.common.remoteconfig.InitializableRemoteConfig;
import com.privovik.splash.forceupdate.ForceUpdateApi;
import com.privovik.splash.forceupdate.ForceUpdateStorage;
import com.privovik.squire.data.network.error.ErrorDelegate;
import com.privovik.squire.screens.splash.SplashInputs;
import com.privovik.squire.screens.splash.SplashOutputs;

import toothpick.Factory;
import toothpick.Scope;

public final class FlagshipSplashController__Factory implements Factory<FlagshipSplashController> {
  @Override
  public FlagshipSplashController createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This lookup is keyed by name as well as by type. A binding registered under any other name,
    // or under no name, does not satisfy it.
    AppointmentDetailsDependencies flowNavigation = targetScope.getInstance(AppointmentDetailsDependencies.class, "com.privovik.squire.utils.mvu.FlowNavigation");
    ConfigProvider configProvider = targetScope.getInstance(ConfigProvider.class);
    ForceUpdateApi forceUpdateApi = targetScope.getInstance(ForceUpdateApi.class);
    ForceUpdateStorage forceUpdateStorage = targetScope.getInstance(ForceUpdateStorage.class);
    ErrorDelegate errorDelegate = targetScope.getInstance(ErrorDelegate.class);
    SplashInputs inputs = targetScope.getInstance(SplashInputs.class);
    SplashOutputs outputs = targetScope.getInstance(SplashOutputs.class);
    AppVersion appVersion = targetScope.getInstance(AppVersion.class);
    InitializableRemoteConfig remoteConfig = targetScope.getInstance(InitializableRemoteConfig.class);
    // The argument order must match the constructor's parameter order. Every lookup finishes
    // first, so a failing lookup stops construction before it starts.
    return new FlagshipSplashController(flowNavigation, configProvider, forceUpdateApi, forceUpdateStorage, errorDelegate, inputs, outputs, appVersion, remoteConfig);
  }

  @Override
  public boolean hasScopeAnnotation() {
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
