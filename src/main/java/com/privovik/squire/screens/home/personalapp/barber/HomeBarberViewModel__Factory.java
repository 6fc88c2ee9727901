/*
 * Builds HomeBarberViewModel for Toothpick by pulling a SavedStateHandle and a HomeBarber.Deps
 * from the scope it is asked from, then passing both to the constructor.
 */
package com.privovik.squire.screens.home.personalapp.barber;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("CheckReturnValue")
public final class HomeBarberViewModel__Factory implements Factory<HomeBarberViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public HomeBarberViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle param1 = targetScope.getInstance(SavedStateHandle.class);
    HomeBarber.Deps param2 = targetScope.getInstance(HomeBarber.Deps.class);
    return new HomeBarberViewModel(param1, param2);
  }

  /**
   * Returning the given scope unchanged means both lookups resolve in the requesting scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags are false, so no scope or release behaviour is declared for this class.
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
