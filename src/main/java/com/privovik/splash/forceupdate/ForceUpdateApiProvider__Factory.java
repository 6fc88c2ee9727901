package com.privovik.splash.forceupdate;

import fc.C_2;

import ph.d0_2;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates a new provider per call from the caller's scope. No scope or singleton annotation is
 * reported.
 */
public final class ForceUpdateApiProvider__Factory implements Factory<ForceUpdateApiProvider> {
  @Override
  public ForceUpdateApiProvider createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // The d0_2 and String bindings share one name qualifier, so only the requested class tells
    // them apart. Both must be bound under that name.
    return new ForceUpdateApiProvider(targetScope.getInstance(C_2.class),
        targetScope.getInstance(d0_2.class,"com.privovik.splash.forceupdate.ForceUpdate"),
        targetScope.getInstance(String.class,"com.privovik.splash.forceupdate.ForceUpdate")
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
