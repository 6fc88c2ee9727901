/*
 * Lets Toothpick create AppointmentLookupViewModel. createInstance resolves a SavedStateHandle and
 * an AppointmentLookup.Deps from the given scope, since getTargetScope returns that scope
 * unchanged, and hands both to the constructor. Each annotation query returns false, so the
 * factory asks for no singleton or scope binding.
 */
package com.privovik.squire.screens.appointment_lookup;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AppointmentLookupViewModel__Factory implements Factory<AppointmentLookupViewModel> {
  @Override
  public AppointmentLookupViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both bindings must be resolvable from the scope passed in, directly or through its parents.
    SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
    AppointmentLookup.Deps deps = targetScope.getInstance(AppointmentLookup.Deps.class);
    return new AppointmentLookupViewModel(handle, deps);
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
