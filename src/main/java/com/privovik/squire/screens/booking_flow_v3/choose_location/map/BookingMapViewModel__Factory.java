/*
 * Creates BookingMapViewModel for Toothpick: createInstance resolves its target scope, fetches the
 * constructor's two arguments from it and returns a new view model. getTargetScope does not
 * redirect to a parent or root, and the annotation flags all return false, so the map view model
 * is neither scoped nor reused between requests.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingMapViewModel__Factory implements Factory<com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMapViewModel> {
  @Override
  public com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMapViewModel createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both dependencies come from the scope that requested the view model, so that scope must
    // provide SavedStateHandle and BookingMap.Deps.
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Deps deps = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Deps.class);
    return new com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMapViewModel(savedStateHandle, deps);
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
