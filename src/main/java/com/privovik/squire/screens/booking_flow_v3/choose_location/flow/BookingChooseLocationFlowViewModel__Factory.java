/*
 * Gives Toothpick a way to build BookingChooseLocationFlowViewModel: createInstance resolves
 * SavedStateHandle and BookingChooseLocationFlow.Deps from the scope that getTargetScope returns,
 * which is the caller's own, then calls the constructor with them. Since the flag methods all
 * return false, no instance is cached and each call produces a new one.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.flow;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingChooseLocationFlowViewModel__Factory implements Factory<com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlowViewModel> {
  @Override
  public com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlowViewModel createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow.Deps deps = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow.Deps.class);
    return new com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlowViewModel(savedStateHandle, deps);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
