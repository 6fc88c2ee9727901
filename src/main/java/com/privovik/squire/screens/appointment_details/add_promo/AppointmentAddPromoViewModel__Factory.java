/*
 * Constructs AppointmentAddPromoViewModel for Toothpick's dependency lookup. createInstance reads
 * a SavedStateHandle and an AppointmentAddPromo.Deps out of the caller's scope and passes them to
 * the constructor, handle first. Because every annotation flag is false, the factory asks for
 * neither singleton nor scoped handling.
 */
package com.privovik.squire.screens.appointment_details.add_promo;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AppointmentAddPromoViewModel__Factory implements Factory<AppointmentAddPromoViewModel> {
  @Override
  public AppointmentAddPromoViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // getTargetScope returns the same scope, so these lookups run against the scope the caller
    // passed in.
    SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
    AppointmentAddPromo.Deps deps = targetScope.getInstance(AppointmentAddPromo.Deps.class);
    return new AppointmentAddPromoViewModel(handle, deps);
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
