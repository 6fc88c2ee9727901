/*
 * Toothpick factory for ErrorDelegate, built with its no-argument constructor. Every annotation
 * flag is false, so Toothpick treats the binding as unscoped and keeps no instance.
 */
package com.privovik.squire.data.network.error;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates a new ErrorDelegate per call; it needs nothing from the scope.
 */
public final class ErrorDelegate__Factory implements Factory<ErrorDelegate> {
  @Override
  public ErrorDelegate createInstance(Scope scope) {
    return new ErrorDelegate();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // With no scope annotation, the binding belongs to whatever scope asked for it.
    return scope;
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
