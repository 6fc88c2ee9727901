/*
 * Builds FlagshipPermissionRequestLauncher for Toothpick; its only dependency is an
 * AppointmentDetailsDependencies bound under a name and taken from the requesting scope.
 */
package com.privovik.squire.screens.permissions;

import navigation.AppointmentDetailsDependencies;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("CheckReturnValue")
public final class FlagshipPermissionRequestLauncher__Factory implements Factory<FlagshipPermissionRequestLauncher> {
  @Override
  @SuppressWarnings("unchecked")
  public FlagshipPermissionRequestLauncher createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The lookup is by type plus the given name string, so an unnamed
    // AppointmentDetailsDependencies binding does not satisfy it; the name must match the binding
    // exactly.
    AppointmentDetailsDependencies param1 = targetScope.getInstance(AppointmentDetailsDependencies.class, "com.privovik.squire.utils.mvu.FlowNavigation");
    return new FlagshipPermissionRequestLauncher(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags are false: no scope or release marking.
   */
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
