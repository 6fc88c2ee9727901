/*
 * Creates SignUpStep2ViewModel by taking a SavedStateHandle and SignUpStep2.Deps from the scope it
 * receives and calling the two-argument constructor.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class SignUpStep2ViewModel__Factory implements Factory<SignUpStep2ViewModel> {
  /**
   * Lookups happen before construction, handle first and then Deps, so a failure resolving Deps
   * arises only after the handle has already been obtained.
   */
  @Override public SignUpStep2ViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    SignUpStep2.Deps deps = targetScope.getInstance(SignUpStep2.Deps.class);
    return new SignUpStep2ViewModel(savedStateHandle, deps);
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
