/*
 * Toothpick factory that creates a SplashViewModel from a SavedStateHandle and Splash.Deps, both
 * looked up without a name qualifier. With every annotation flag false, each createInstance call
 * builds a fresh view model instead of reusing one.
 */
package com.privovik.splash;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class SplashViewModel__Factory implements Factory<SplashViewModel> {
  @Override
  public SplashViewModel createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // Arguments are resolved left to right: SavedStateHandle first, then the splash Deps.
    return new SplashViewModel(targetScope.getInstance(SavedStateHandle.class),
        targetScope.getInstance(Splash.Deps.class)
    );
  }
  
  @Override
  public Scope getTargetScope(Scope sourceScope) {
    // No narrower scope is picked; resolution happens in the scope passed in.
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
