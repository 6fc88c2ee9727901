/*
 * Toothpick factory for Splash.Deps: it resolves the SplashController in the target scope and
 * wraps it, while the remaining methods answer Toothpick's questions about scoping.
 */
package com.privovik.splash;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates the splash screen's Deps from the caller's scope, which must see the running SplashController.
 */
public final class Splash$Deps__Factory implements Factory<Splash.Deps> {
  @Override
  public Splash.Deps createInstance(Scope scope) {
    // getTargetScope returns the given scope unchanged, so the controller is looked up where the
    // request was made.
    Scope targetScope = getTargetScope(scope);
    return new Splash.Deps(targetScope.getInstance(SplashController.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five checks return false, so the Deps are not held as a singleton or tied to a scope.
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
