/*
 * Builds a LaunchDarklyConfigProvider for Toothpick, resolving its two constructor arguments from
 * the target scope. The LDClient is passed as a Lazy, while the defaults Map is fetched at once
 * under the RemoteConfigDefaults name qualifier. All five annotation flags return false, so
 * Toothpick treats the class as unscoped and not releasable.
 */
package com.privovik.common.remoteconfig.di;

import com.launchdarkly.sdk.android.LDClient;

import java.util.Map;

import toothpick.Factory;
import toothpick.Lazy;
import toothpick.Scope;

public final class LaunchDarklyConfigProvider__Factory implements Factory<LaunchDarklyConfigProvider> {
  @Override
  public LaunchDarklyConfigProvider createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // Lazy defers resolving LDClient until its first get() call.
    Lazy lazy = targetScope.getLazy(LDClient.class);
    return new LaunchDarklyConfigProvider(lazy,
        targetScope.getInstance(Map.class,"com.privovik.common.remoteconfig.di.RemoteConfigDefaults")
    );
  }
  
  @Override
  public Scope getTargetScope(Scope sourceScope) {
    // Returning the source scope unchanged means both bindings are looked up in whichever scope
    // asked for the provider.
    return sourceScope;
  }
  
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
  
  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
