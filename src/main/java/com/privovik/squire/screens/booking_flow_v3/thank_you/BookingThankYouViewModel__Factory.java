/*
 * Produces BookingThankYouViewModel instances for the Toothpick injector. It reads a
 * SavedStateHandle and BookingThankYou.Deps from the scope that getTargetScope resolves and passes
 * them to the view model's constructor. No flag method returns true, so Toothpick treats the type
 * as unscoped and creates a fresh instance on each request.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingThankYouViewModel__Factory implements Factory<BookingThankYouViewModel> {
  /**
   * Lookup order follows the constructor's parameter order. A missing SavedStateHandle or BookingThankYou.Deps
   * binding throws before the view model exists.
   */
  @Override public BookingThankYouViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    BookingThankYou.Deps deps = targetScope.getInstance(BookingThankYou.Deps.class);
    BookingThankYouViewModel bookingThankYouViewModel = new BookingThankYouViewModel(savedStateHandle, deps);
    return bookingThankYouViewModel;
  }

  /**
   * No scope annotation applies, so the target is simply the caller's scope.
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
