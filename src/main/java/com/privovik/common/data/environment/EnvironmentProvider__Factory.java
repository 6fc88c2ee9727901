/*
 * Toothpick factory for EnvironmentProvider. It takes two things from the requesting scope: the
 * String bound under the EnvironmentKey qualifier, which is the default environment's name, and
 * SharedPreferences.
 */
package com.privovik.common.data.environment;

import android.content.SharedPreferences;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates a new provider per call from the caller's scope. No scope or singleton annotation is
 * reported.
 */
public final class EnvironmentProvider__Factory implements Factory<EnvironmentProvider> {
  @Override
  public EnvironmentProvider createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // The qualifier is matched by the annotation's fully qualified class name, so the String must
    // be bound under exactly that name.
    return new EnvironmentProvider(targetScope.getInstance(String.class, "com.privovik.common.data.environment.EnvironmentKey"),
        targetScope.getInstance(SharedPreferences.class));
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
