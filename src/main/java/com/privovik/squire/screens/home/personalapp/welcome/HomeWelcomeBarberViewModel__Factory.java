/*
 * Builds HomeWelcomeBarberViewModel on request from Toothpick, reading a SavedStateHandle and a
 * HomeWelcomeBarber.Deps from the requesting scope and passing them to its constructor.
 */
package com.privovik.squire.screens.home.personalapp.welcome;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("CheckReturnValue")
public final class HomeWelcomeBarberViewModel__Factory implements Factory<HomeWelcomeBarberViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public HomeWelcomeBarberViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle param1 = targetScope.getInstance(SavedStateHandle.class);
    // Deps is resolved after the handle, so a missing handle binding fails before Deps is looked
    // up.
    HomeWelcomeBarber.Deps param2 = targetScope.getInstance(HomeWelcomeBarber.Deps.class);
    return new HomeWelcomeBarberViewModel(param1, param2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Each flag below returns false, declaring no scope, singleton or releasable marking.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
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
}
