/*
 * A Toothpick factory: each createInstance call looks up the view model's two constructor
 * arguments in the given scope and returns a new BookingChooseServiceViewModel built from them.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds BookingChooseServiceViewModel from the SavedStateHandle instance and BookingChooseService.Deps. All
 * annotation flags are false, so nothing is kept between calls.
 */
public final class BookingChooseServiceViewModel__Factory implements Factory<com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseServiceViewModel> {
  @Override
  public com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseServiceViewModel createInstance(
      Scope scope) {
    // getTargetScope hands back the caller's own scope, so SavedStateHandle and the screen's Deps
    // must already be bound in that scope for these lookups to succeed.
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Deps deps = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Deps.class);
    return new com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseServiceViewModel(savedStateHandle, deps);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the scope unchanged means the view model's arguments come from whatever scope asks
    // for it.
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
