/*
 * Builds SignUpStep1ViewModel for Toothpick from the SavedStateHandle and SignUpStep1.Deps found
 * in the supplied scope, with getTargetScope keeping resolution in that same scope.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_1;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class SignUpStep1ViewModel__Factory implements Factory<SignUpStep1ViewModel> {
  @Override public SignUpStep1ViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    // Deps is the nested type of SignUpStep1, so a binding for another screen's Deps does not
    // satisfy this lookup.
    SignUpStep1.Deps deps = targetScope.getInstance(SignUpStep1.Deps.class);
    return new SignUpStep1ViewModel(savedStateHandle, deps);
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

  /**
   * No scope annotation is reported, so this factory ties the instance to no particular scope.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
