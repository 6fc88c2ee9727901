/*
 * Creates HomeLocationsViewModel for the Toothpick injector by reading a SavedStateHandle and
 * HomeLocations.Deps from the requesting scope and passing them to the constructor.
 */
package com.privovik.squire.screens.home.locations;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class HomeLocationsViewModel__Factory implements Factory<HomeLocationsViewModel> {
  @Override public HomeLocationsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    HomeLocations.Deps deps = targetScope.getInstance(HomeLocations.Deps.class);
    HomeLocationsViewModel homeLocationsViewModel = new HomeLocationsViewModel(savedStateHandle, deps);
    return homeLocationsViewModel;
  }

  /**
   * Returning the caller's scope unchanged matches hasScopeAnnotation returning false.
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

  /**
   * The type is not a singleton, so every request gets its own view model.
   */
  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
