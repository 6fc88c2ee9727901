/*
 * Produces a BookingAboutLocationViewModel for Toothpick by reading SavedStateHandle and
 * BookingAboutLocation.Deps from the requesting scope and calling the two-argument constructor.
 * getTargetScope passes that scope through, and with every annotation flag false, two requests
 * yield two distinct view models.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingAboutLocationViewModel__Factory implements Factory<com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocationViewModel> {
  @Override
  public com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocationViewModel createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation.Deps deps = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation.Deps.class);
    return new com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocationViewModel(savedStateHandle, deps);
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
