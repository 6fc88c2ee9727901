/*
 * Toothpick factory for the switcher's Deps. Each call resolves EnvironmentProvider from the scope
 * it is given and builds a fresh Deps, because every annotation query answers false.
 */
package com.privovik.splash.environment_switcher;

import com.privovik.common.data.environment.EnvironmentProvider;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates the switcher's Deps per call from the caller's scope. No scope or singleton annotation is
 * reported.
 */
public final class EnvironmentSwitcher$Deps__Factory implements Factory<EnvironmentSwitcher.Deps> {
  @Override
  public EnvironmentSwitcher.Deps createInstance(Scope scope) {
    // The target scope is the caller's own scope, so EnvironmentProvider must be bound in it or in
    // a parent scope.
    Scope targetScope = this.getTargetScope(scope);
    return new EnvironmentSwitcher.Deps(targetScope.getInstance(EnvironmentProvider.class));
  }
  
  @Override
  public Scope getTargetScope(Scope sourceScope) {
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
