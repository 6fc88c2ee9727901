/*
 * Builds BookingMapLocationInfoViewModel instances for Toothpick from a SavedStateHandle and a
 * BookingMapLocationInfo.Deps, both read from the scope the request came through. createInstance
 * is the only method with behaviour: getTargetScope returns its argument and the five flag methods
 * return false, so the view model gets no scope, singleton or releasable handling.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingMapLocationInfoViewModel__Factory implements Factory<com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfoViewModel> {
  @Override
  public com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfoViewModel createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    // The lookup key is BookingMapLocationInfo.Deps, a different class from BookingMap.Deps, so a
    // scope that binds only the map screen's deps does not satisfy it.
    com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Deps deps = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Deps.class);
    return new com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfoViewModel(savedStateHandle, deps);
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
