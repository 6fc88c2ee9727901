/*
 * Resolves a SavedStateHandle and SignIn.Deps from the supplied scope and builds a SignInViewModel
 * with them; the factory holds no state, so each createInstance call works only from the scope it
 * is given.
 */
package com.privovik.squire.screens.auth_flow.sign_in;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class SignInViewModel__Factory implements Factory<SignInViewModel> {
  @Override public SignInViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    SignIn.Deps deps = targetScope.getInstance(SignIn.Deps.class);
    return new SignInViewModel(savedStateHandle, deps);
  }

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
   * False means the view model is not marked singleton, so the scope does not keep the instance
   * built here.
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
