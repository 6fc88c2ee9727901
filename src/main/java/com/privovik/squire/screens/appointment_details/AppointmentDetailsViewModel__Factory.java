/*
 * Supplies AppointmentDetailsViewModel to Toothpick. createInstance fetches the SavedStateHandle
 * and the AppointmentDetails.Deps bound in the passed scope, then constructs the view model from
 * them. getTargetScope returns its argument unchanged, and every annotation query answers false,
 * so the factory asks for no retained instance.
 */
package com.privovik.squire.screens.appointment_details;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AppointmentDetailsViewModel__Factory implements Factory<AppointmentDetailsViewModel> {
  @Override
  public AppointmentDetailsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The handle and deps come from one scope, so both must be bound there or in a parent scope
    // before this runs.
    SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
    AppointmentDetails.Deps deps = targetScope.getInstance(AppointmentDetails.Deps.class);
    return new AppointmentDetailsViewModel(handle, deps);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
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
}
