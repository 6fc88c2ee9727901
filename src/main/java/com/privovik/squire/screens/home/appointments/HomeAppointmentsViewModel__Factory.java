/*
 * Builds HomeAppointmentsViewModel for Toothpick from two values found in the requesting scope, a
 * SavedStateHandle and HomeAppointments.Deps.
 */
package com.privovik.squire.screens.home.appointments;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class HomeAppointmentsViewModel__Factory implements Factory<HomeAppointmentsViewModel> {
  @Override public HomeAppointmentsViewModel createInstance(Scope scope) {
    // getTargetScope hands back the same scope, so both lookups below see only bindings reachable
    // from where the view model is requested.
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    HomeAppointments.Deps deps = targetScope.getInstance(HomeAppointments.Deps.class);
    // Arguments follow the constructor order, with the state handle first and the deps second.
    HomeAppointmentsViewModel homeAppointmentsViewModel = new HomeAppointmentsViewModel(savedStateHandle, deps);
    return homeAppointmentsViewModel;
  }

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
