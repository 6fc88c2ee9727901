/*
 * Supplies AuthFlowViewModel instances to Toothpick: createInstance fetches the SavedStateHandle
 * and AuthFlow.Deps bound in the passed scope and hands them to the constructor in that argument
 * order.
 */
package com.privovik.squire.screens.auth_flow.flow;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AuthFlowViewModel__Factory implements Factory<AuthFlowViewModel> {
  @Override public AuthFlowViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The handle and the Deps must both be resolvable from this scope; if either lookup throws,
    // the view model is never constructed.
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    AuthFlow.Deps deps = targetScope.getInstance(AuthFlow.Deps.class);
    return new AuthFlowViewModel(savedStateHandle, deps);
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
