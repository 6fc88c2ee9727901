/*
 * Supplies Toothpick with BookingChooseBarberFlowViewModel instances: createInstance pulls a
 * SavedStateHandle and a BookingChooseBarberFlow.Deps out of the scope that made the request and
 * passes both to the view model's constructor. The flag methods all answer false, so each request
 * builds a new object instead of reusing one.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingChooseBarberFlowViewModel__Factory implements Factory<com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlowViewModel> {
  @Override
  public com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlowViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The handle is fetched before the deps, matching the constructor's parameter order, and
    // neither lookup uses the result of the other.
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow.Deps deps = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow.Deps.class);
    return new com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlowViewModel(savedStateHandle, deps);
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
