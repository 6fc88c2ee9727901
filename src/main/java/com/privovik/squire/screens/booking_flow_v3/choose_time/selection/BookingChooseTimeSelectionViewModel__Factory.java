/*
 * A Toothpick factory: every createInstance call fetches the time-selection view model's two
 * constructor arguments from the scope passed in and returns a new
 * BookingChooseTimeSelectionViewModel made from them.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds BookingChooseTimeSelectionViewModel from the SavedStateHandle instance and BookingChooseTimeSelection.Deps. All
 * annotation flags are false, so nothing is kept between calls.
 */
public final class BookingChooseTimeSelectionViewModel__Factory implements Factory<com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelectionViewModel> {
  @Override
  public com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelectionViewModel createInstance(
      Scope scope) {
    // The target scope is the caller's scope itself, so SavedStateHandle and the selection
    // screen's Deps have to be bound there before a view model is requested.
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Deps deps = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Deps.class);
    // Arguments go in the constructor's order, saved state first and Deps second.
    return new com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelectionViewModel(savedStateHandle, deps);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The scope is returned unchanged, so no other scope is picked for the lookups.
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
