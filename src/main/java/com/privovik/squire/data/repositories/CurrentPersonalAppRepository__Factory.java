/*
 * Builds CurrentPersonalAppRepository objects for the Toothpick injector by taking an
 * AppPreferenceStore and a SharedPreferences from the scope chosen by getTargetScope and passing
 * them to the constructor in that order.
 */
package com.privovik.squire.data.repositories;

import android.content.SharedPreferences;

import preferences.AppPreferenceStore;

import toothpick.Factory;
import toothpick.Scope;

public final class CurrentPersonalAppRepository__Factory implements Factory<com.privovik.squire.data.repositories.CurrentPersonalAppRepository> {
  @Override
  public com.privovik.squire.data.repositories.CurrentPersonalAppRepository createInstance(
      Scope scope) {
    // The target scope is the requesting scope itself, so both lookups run there.
    Scope targetScope = getTargetScope(scope);
    AppPreferenceStore param0 = targetScope.getInstance(AppPreferenceStore.class);
    SharedPreferences param1 = targetScope.getInstance(SharedPreferences.class);
    return new com.privovik.squire.data.repositories.CurrentPersonalAppRepository(param0, param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag below is false, so Toothpick sees no releasable, singleton or scope
   * marking on the repository.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
