/*
 * Supplies NewFeatureViewModel instances to the Toothpick injector. createInstance asks
 * getTargetScope which scope to read from, fetches a SavedStateHandle and NewFeature.Deps there,
 * and hands them to the constructor. The flag methods tell Toothpick how to treat the type.
 */
package com.privovik.squire.screens.booking_flow_v3.new_feature;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class NewFeatureViewModel__Factory implements Factory<NewFeatureViewModel> {
  /**
   * Resolves SavedStateHandle and NewFeature.Deps from the requesting scope in constructor order. A missing
   * binding makes getInstance throw before the constructor runs.
   */
  @Override public NewFeatureViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    NewFeature.Deps deps = targetScope.getInstance(NewFeature.Deps.class);
    NewFeatureViewModel newFeatureViewModel = new NewFeatureViewModel(savedStateHandle, deps);
    return newFeatureViewModel;
  }

  /**
   * Returning the given scope unchanged means lookups run wherever the request is made, with no
   * redirect to a parent or annotated scope.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
