/*
 * Supplies MapsNavigator to a Toothpick scope; createInstance resolves the target scope, here the
 * caller's own, and passes the CurrentActivityWatcher found there into the constructor.
 */
package com.privovik.common.external;

import com.privovik.common.activity.CurrentActivityWatcher;

import toothpick.Factory;
import toothpick.Scope;

/** Creates a new MapsNavigator per call, on the activity watcher of the asking scope. */
public final class MapsNavigator__Factory implements Factory<MapsNavigator> {
  @Override
  public MapsNavigator createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new MapsNavigator(targetScope.getInstance(CurrentActivityWatcher.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * The five checks all return false, so nothing ties the navigator to a scope or marks it
   * singleton or releasable.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
