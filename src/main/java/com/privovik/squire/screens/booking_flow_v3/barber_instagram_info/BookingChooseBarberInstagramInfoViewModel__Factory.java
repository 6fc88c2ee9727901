/*
 * Assembles BookingChooseBarberInstagramInfoViewModel from a SavedStateHandle and the screen's
 * nested Deps, both looked up in the scope passed to createInstance; getTargetScope leaves that
 * scope as it is, and every flag method reports false.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingChooseBarberInstagramInfoViewModel__Factory implements Factory<BookingChooseBarberInstagramInfoViewModel> {
  @Override public BookingChooseBarberInstagramInfoViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    BookingChooseBarberInstagramInfo.Deps deps = targetScope.getInstance(BookingChooseBarberInstagramInfo.Deps.class);
    // The view model receives these exact instances, and the factory keeps no reference to them or
    // to the result.
    return new BookingChooseBarberInstagramInfoViewModel(savedStateHandle, deps);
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
