/*
 * Builds ForegroundNotificationMessageHandler objects for the Toothpick injector: createInstance
 * asks the scope from getTargetScope for a SquireForegroundNotifications and a CoroutineScope and
 * passes them, in that order, to the constructor.
 */
package com.privovik.squire.data.notifications;

import kotlinx.coroutines.CoroutineScope;

import toothpick.Factory;
import toothpick.Scope;

public final class ForegroundNotificationMessageHandler__Factory implements Factory<com.privovik.squire.data.notifications.ForegroundNotificationMessageHandler> {
  @Override
  public com.privovik.squire.data.notifications.ForegroundNotificationMessageHandler createInstance(
      Scope scope) {
    // getTargetScope hands back the scope it was given, so both dependencies resolve from
    // whichever scope requested the handler.
    Scope targetScope = getTargetScope(scope);
    com.privovik.squire.data.notifications.SquireForegroundNotifications param0 = targetScope.getInstance(com.privovik.squire.data.notifications.SquireForegroundNotifications.class);
    CoroutineScope param1 = targetScope.getInstance(CoroutineScope.class);
    return new com.privovik.squire.data.notifications.ForegroundNotificationMessageHandler(param0, param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags report false, telling Toothpick the handler carries no releasable, singleton or
   * scope annotation.
   */
  @Override
  public boolean hasReleasableAnnotation() {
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
