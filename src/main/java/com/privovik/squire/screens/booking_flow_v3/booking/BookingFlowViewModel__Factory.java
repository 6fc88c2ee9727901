/*
 * Produces BookingFlowViewModel for Toothpick by looking up a SavedStateHandle and
 * BookingFlow.Deps in the passed scope and calling the constructor with them.
 */
package com.privovik.squire.screens.booking_flow_v3.booking;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingFlowViewModel__Factory implements Factory<BookingFlowViewModel> {
  @Override public BookingFlowViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    BookingFlow.Deps deps = targetScope.getInstance(BookingFlow.Deps.class);
    // No name qualifier is used here; both arguments come from the unnamed bindings of their
    // classes in the target scope.
    return new BookingFlowViewModel(savedStateHandle, deps);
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
