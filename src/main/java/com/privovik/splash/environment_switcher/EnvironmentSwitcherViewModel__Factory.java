/*
 * Toothpick factory that creates an EnvironmentSwitcherViewModel from the target scope's
 * SavedStateHandle and EnvironmentSwitcher.Deps. Every annotation flag returns false, so each
 * request yields a new, unscoped instance.
 */
package com.privovik.splash.environment_switcher;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class EnvironmentSwitcherViewModel__Factory implements Factory<EnvironmentSwitcherViewModel> {
  @Override
  public EnvironmentSwitcherViewModel createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // SavedStateHandle is resolved before EnvironmentSwitcher.Deps, following Java's left-to-right
    // evaluation of arguments.
    return new EnvironmentSwitcherViewModel(targetScope.getInstance(SavedStateHandle.class),
        targetScope.getInstance(EnvironmentSwitcher.Deps.class)
    );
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
