/*
 * Answers Toothpick's request for the main location-choice view model by resolving its two
 * constructor arguments in the requesting scope and constructing it directly. The factory keeps no
 * fields, so repeated calls share nothing through it; only createInstance does work, and the
 * remaining methods report fixed answers.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds BookingChooseLocationViewModel from the SavedStateHandle instance and BookingChooseLocation.Deps. All
 * annotation flags are false, so nothing is kept between calls.
 */
public final class BookingChooseLocationViewModel__Factory implements Factory<com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocationViewModel> {
  @Override
  public com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocationViewModel createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both getInstance calls go to targetScope, which here is the same object passed in, so the
    // view model receives the bindings installed in that scope or its parents.
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Deps deps = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Deps.class);
    return new com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocationViewModel(savedStateHandle, deps);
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
