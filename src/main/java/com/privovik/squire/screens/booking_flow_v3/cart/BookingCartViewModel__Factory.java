/*
 * Creates a new BookingCartViewModel each time Toothpick asks for one, reading a SavedStateHandle
 * and a BookingCart.Deps from the requesting scope and passing them to the constructor in that
 * order. getTargetScope hands back the same scope, so createInstance resolves everything where the
 * request was made. Every annotation flag returns false, so the view model is treated as unscoped
 * and is not cached.
 */
package com.privovik.squire.screens.booking_flow_v3.cart;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingCartViewModel__Factory implements Factory<com.privovik.squire.screens.booking_flow_v3.cart.BookingCartViewModel> {
  @Override
  public com.privovik.squire.screens.booking_flow_v3.cart.BookingCartViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    com.privovik.squire.screens.booking_flow_v3.cart.BookingCart.Deps deps = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.cart.BookingCart.Deps.class);
    return new com.privovik.squire.screens.booking_flow_v3.cart.BookingCartViewModel(savedStateHandle, deps);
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
