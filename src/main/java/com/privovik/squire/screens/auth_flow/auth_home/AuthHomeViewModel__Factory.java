/*
 * Creates an AuthHomeViewModel by resolving a SavedStateHandle and AuthHome.Deps from the given
 * scope and passing both to its constructor.
 */
package com.privovik.squire.screens.auth_flow.auth_home;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AuthHomeViewModel__Factory implements Factory<AuthHomeViewModel> {
  @Override public AuthHomeViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    AuthHome.Deps deps = targetScope.getInstance(AuthHome.Deps.class);
    return new AuthHomeViewModel(savedStateHandle, deps);
  }

  /**
   * Returns the incoming scope unchanged, so both lookups in createInstance resolve against
   * whichever scope Toothpick passes in.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  /**
   * False marks the view model as not singleton, so the scope keeps no shared instance of it.
   */
  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
