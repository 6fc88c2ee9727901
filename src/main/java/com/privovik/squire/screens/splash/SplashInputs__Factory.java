/*
 * Creates the app's one SplashInputs in the root scope, so the splash controller and every screen
 * share a single flow and a retry emitted anywhere reaches the waiting start.
 */
package com.privovik.squire.screens.splash;

import toothpick.Factory;
import toothpick.Scope;

/**
 * One SplashInputs for the whole app: created once, in the root scope.
 */
public final class SplashInputs__Factory implements Factory<SplashInputs> {
  @Override
  public SplashInputs createInstance(Scope scope) {
    return new SplashInputs();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The root scope as target means the instance lives as long as the app's scope tree.
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // Marked singleton, so the scope builds it only once.
    return true;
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
