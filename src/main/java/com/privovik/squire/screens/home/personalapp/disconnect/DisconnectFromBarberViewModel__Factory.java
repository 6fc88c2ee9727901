/*
 * Supplies Toothpick with DisconnectFromBarberViewModel instances: createInstance resolves a
 * SavedStateHandle and a DisconnectFromBarber.Deps through getTargetScope and hands them to the
 * constructor in that order.
 */
package com.privovik.squire.screens.home.personalapp.disconnect;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("CheckReturnValue")
public final class DisconnectFromBarberViewModel__Factory implements Factory<DisconnectFromBarberViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public DisconnectFromBarberViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Each lookup fails if the type has no binding reachable from the scope, and the constructor
    // is then never reached.
    SavedStateHandle param1 = targetScope.getInstance(SavedStateHandle.class);
    DisconnectFromBarber.Deps param2 = targetScope.getInstance(DisconnectFromBarber.Deps.class);
    return new DisconnectFromBarberViewModel(param1, param2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * The false flags declare no releasable, scope or singleton marking.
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
