/*
 * Builds EmailCreator for a Toothpick scope; its one dependency, the CurrentActivityWatcher, comes
 * from whatever scope calls createInstance, since getTargetScope hands that scope straight back.
 */
package com.privovik.common.external;

import com.privovik.common.activity.CurrentActivityWatcher;

import toothpick.Factory;
import toothpick.Scope;

/** Creates a new EmailCreator per call, on the activity watcher of the asking scope. */
public final class EmailCreator__Factory implements Factory<EmailCreator> {
  @Override
  public EmailCreator createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new EmailCreator(targetScope.getInstance(CurrentActivityWatcher.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Each flag reports false, so no scope, singleton or releasable marking applies to what this
   * factory makes.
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
