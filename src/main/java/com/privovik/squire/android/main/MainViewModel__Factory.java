/*
 * Toothpick factory that builds a MainViewModel from the target scope's SavedStateHandle and
 * Main.Deps. All annotation flags return false, so Toothpick neither caches nor releases the
 * instance.
 */
package com.privovik.squire.android.main;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class MainViewModel__Factory implements Factory<MainViewModel> {
  @Override
  public MainViewModel createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // Both arguments are unnamed lookups in the same scope, resolved left to right before the
    // constructor runs.
    return new MainViewModel(targetScope.getInstance(SavedStateHandle.class),
        targetScope.getInstance(Main.Deps.class)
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
