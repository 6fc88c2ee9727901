/*
 * Lets Toothpick create the unlock-step view model: createInstance asks getTargetScope which scope
 * to use, gets the identical scope back, and resolves the two constructor arguments there. The
 * five annotation flags are all false, which tells Toothpick the class carries no scope, singleton
 * or releasable marking.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Each call returns a new BookingChooseBarberUnlockViewModel built from the SavedStateHandle instance and
 * BookingChooseBarberUnlock.Deps found in the calling scope.
 */
public final class BookingChooseBarberUnlockViewModel__Factory implements Factory<com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlockViewModel> {
  @Override
  public com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlockViewModel createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolution goes through targetScope rather than using scope directly, so changing
    // getTargetScope alone would move both lookups.
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.Deps deps = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.Deps.class);
    return new com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlockViewModel(savedStateHandle, deps);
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
