/*
 * Supplies HomeMainFlowViewModel to the Toothpick injector. createInstance reads a
 * SavedStateHandle and HomeMainFlow.Deps from the scope that getTargetScope returns and constructs
 * the view model with them. Every flag method returns false, so Toothpick does not cache the
 * instance as a singleton or tie it to a scope.
 */
package com.privovik.squire.screens.home.main_flow;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class HomeMainFlowViewModel__Factory implements Factory<HomeMainFlowViewModel> {
  /**
   * Resolves SavedStateHandle and HomeMainFlow.Deps from the caller's scope and passes them in constructor
   * order. Either lookup failing throws before construction.
   */
  @Override public HomeMainFlowViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    HomeMainFlow.Deps deps = targetScope.getInstance(HomeMainFlow.Deps.class);
    HomeMainFlowViewModel homeMainFlowViewModel = new HomeMainFlowViewModel(savedStateHandle, deps);
    return homeMainFlowViewModel;
  }

  /**
   * The scope is passed through unchanged, so which Deps binding is used depends entirely on the
   * caller's scope.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
