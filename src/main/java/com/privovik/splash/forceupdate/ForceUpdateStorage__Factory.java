/*
 * Toothpick factory for ForceUpdateStorage. Each call resolves SharedPreferences from the given
 * scope and returns a new, unscoped storage, as every annotation query answers false.
 */
package com.privovik.splash.forceupdate;

import android.content.SharedPreferences;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates a new storage per call from the caller's scope. No scope or singleton annotation is
 * reported.
 */
public final class ForceUpdateStorage__Factory implements Factory<ForceUpdateStorage> {
  @Override
  public ForceUpdateStorage createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // Takes whichever SharedPreferences the scope chain binds, such as the preferences file the
    // application binds at start-up.
    return new ForceUpdateStorage(targetScope.getInstance(SharedPreferences.class));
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
