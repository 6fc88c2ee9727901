/*
 * Builds a RootFlowViewModel for Toothpick from two values in the requesting scope: a
 * SavedStateHandle and a RootFlow.Deps. Every annotation flag answers false, and getTargetScope
 * returns the scope it is given, so both lookups run against the caller's scope.
 */
package com.privovik.squire.screens.root;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class RootFlowViewModel__Factory implements Factory<RootFlowViewModel> {
  @Override
  public RootFlowViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle stateHandle = targetScope.getInstance(SavedStateHandle.class);
    RootFlow.Deps deps = targetScope.getInstance(RootFlow.Deps.class);
    // The handle comes first and the deps second, matching the constructor.
    return new RootFlowViewModel(stateHandle, deps);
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
