/*
 * Produces AppointmentListViewModel for Toothpick. createInstance asks the incoming scope for a
 * SavedStateHandle and an AppointmentList.Deps, then passes them to the constructor. With the
 * singleton, scope and releasable flags all false, the factory asks for no shared or retained
 * instance.
 */
package com.privovik.squire.screens.appointment_list;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AppointmentListViewModel__Factory implements Factory<AppointmentListViewModel> {
  @Override
  public AppointmentListViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolution order is handle then deps, the same order the constructor takes them.
    SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
    AppointmentList.Deps deps = targetScope.getInstance(AppointmentList.Deps.class);
    return new AppointmentListViewModel(handle, deps);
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
