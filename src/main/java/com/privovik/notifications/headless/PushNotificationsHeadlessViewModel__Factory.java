/*
 * Toothpick factory that builds a PushNotificationsHeadlessViewModel from the scope passed to
 * createInstance, giving it that scope's SavedStateHandle and PushNotificationsHeadless.Deps. The
 * annotation flags all return false, so Toothpick does not cache or release the instance.
 */
package com.privovik.notifications.headless;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class PushNotificationsHeadlessViewModel__Factory implements Factory<PushNotificationsHeadlessViewModel> {
  @Override
  public PushNotificationsHeadlessViewModel createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // Both lookups use unnamed bindings, so each type must be bound without a name qualifier in
    // that scope.
    return new PushNotificationsHeadlessViewModel(targetScope.getInstance(SavedStateHandle.class),
        targetScope.getInstance(PushNotificationsHeadless.Deps.class)
    );
  }
  
  @Override
  public Scope getTargetScope(Scope sourceScope) {
    return sourceScope;
  }
  
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
  
  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
  
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
  
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
