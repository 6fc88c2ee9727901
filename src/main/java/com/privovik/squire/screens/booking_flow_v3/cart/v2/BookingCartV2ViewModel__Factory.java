/*
 * Builds a fresh BookingCartV2ViewModel for each request from the scope's SavedStateHandle and
 * BookingCartV2.Deps, handing them to the constructor in that order. getTargetScope passes the
 * given scope through, and all five annotation checks return false, so Toothpick neither binds the
 * result to a scope nor reuses it.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingCartV2ViewModel__Factory implements Factory<BookingCartV2ViewModel> {

  @Override
  public BookingCartV2ViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    // Both lookups use the caller's scope unchanged, so SavedStateHandle and BookingCartV2.Deps must be bound
    // there or in a parent.
    BookingCartV2.Deps deps = targetScope.getInstance(BookingCartV2.Deps.class);
    return new BookingCartV2ViewModel(savedStateHandle, deps);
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
