/*
 * Creates EditNotificationsViewModel for Toothpick, resolving a SavedStateHandle and an
 * EditNotifications.Dependencies from the requesting scope in constructor order and returning a
 * new instance on each call.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("CheckReturnValue")
public final class EditNotificationsViewModel__Factory implements Factory<EditNotificationsViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public EditNotificationsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle param1 = targetScope.getInstance(SavedStateHandle.class);
    // Both arguments come from the same scope; a binding missing there stops creation before the
    // constructor runs.
    EditNotifications.Dependencies param2 = targetScope.getInstance(EditNotifications.Dependencies.class);
    return new EditNotificationsViewModel(param1, param2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * The five flags declare no scope or release marking.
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
