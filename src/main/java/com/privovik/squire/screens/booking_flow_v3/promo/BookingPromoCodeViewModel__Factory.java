/*
 * Creates BookingPromoCodeViewModel objects for Toothpick. The requesting scope passes through
 * getTargetScope, a SavedStateHandle and BookingPromoCode.Deps are read from it, and both go into
 * a new view model. Every flag method answers false, so Toothpick keeps no shared copy.
 */
package com.privovik.squire.screens.booking_flow_v3.promo;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingPromoCodeViewModel__Factory implements Factory<BookingPromoCodeViewModel> {
  /**
   * Both arguments come from the scope handed in, so this view model only gets the SavedStateHandle and Deps
   * bound where it is requested.
   */
  @Override public BookingPromoCodeViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    BookingPromoCode.Deps deps = targetScope.getInstance(BookingPromoCode.Deps.class);
    BookingPromoCodeViewModel bookingPromoCodeViewModel = new BookingPromoCodeViewModel(savedStateHandle, deps);
    return bookingPromoCodeViewModel;
  }

  /**
   * Returning another scope here would change which SavedStateHandle and Deps the view model
   * receives.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
