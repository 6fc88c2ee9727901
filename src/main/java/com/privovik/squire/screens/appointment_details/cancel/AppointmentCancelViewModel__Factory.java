/*
 * Gives Toothpick a way to build AppointmentCancelViewModel. createInstance resolves a
 * SavedStateHandle and an AppointmentCancel.Deps from the provided scope and passes both to the
 * view model's constructor. The five annotation flags all return false, so the factory asks for no
 * caching or scope binding.
 */
package com.privovik.squire.screens.appointment_details.cancel;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AppointmentCancelViewModel__Factory implements Factory<AppointmentCancelViewModel> {
  @Override
  public AppointmentCancelViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // A lookup failure for either type surfaces here from getInstance, before any view model is
    // built.
    SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
    AppointmentCancel.Deps deps = targetScope.getInstance(AppointmentCancel.Deps.class);
    return new AppointmentCancelViewModel(handle, deps);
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
