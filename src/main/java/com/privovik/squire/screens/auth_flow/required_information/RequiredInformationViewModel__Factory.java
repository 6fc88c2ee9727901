/*
 * Constructs RequiredInformationViewModel from two scope lookups, a SavedStateHandle and
 * RequiredInformation.Deps, and reports to Toothpick that the type has no scope, singleton or
 * releasable annotation.
 */
package com.privovik.squire.screens.auth_flow.required_information;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class RequiredInformationViewModel__Factory implements Factory<RequiredInformationViewModel> {
  @Override public RequiredInformationViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    RequiredInformation.Deps deps = targetScope.getInstance(RequiredInformation.Deps.class);
    return new RequiredInformationViewModel(savedStateHandle, deps);
  }

  /**
   * This is an identity mapping: no parent or annotated scope is chosen, so dependencies come from
   * exactly the scope passed to createInstance.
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
