/*
 * Constructs BookingChooseBarberSelectionViewModel on demand for Toothpick, resolving
 * SavedStateHandle and BookingChooseBarberSelection.Deps from whichever scope asked and handing
 * them to the constructor. The factory stores nothing, and because every annotation check is false
 * the result is neither cached nor tied to a scope.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingChooseBarberSelectionViewModel__Factory implements Factory<com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelectionViewModel> {
  @Override
  public com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelectionViewModel createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Deps deps = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Deps.class);
    return new com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelectionViewModel(savedStateHandle, deps);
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
