/*
 * Builds a SurveysViewModel for Toothpick from a SavedStateHandle and a Surveys.Deps, both looked
 * up in the requesting scope. getTargetScope returns that scope as is, and every annotation flag
 * answers false.
 */
package com.privovik.squire.screens.surveys;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class SurveysViewModel__Factory implements Factory<SurveysViewModel> {
  @Override
  public SurveysViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle stateHandle = targetScope.getInstance(SavedStateHandle.class);
    Surveys.Deps deps = targetScope.getInstance(Surveys.Deps.class);
    // The handle is passed first and the deps second, in the constructor's order.
    return new SurveysViewModel(stateHandle, deps);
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
  public boolean hasProvidesReleasableAnnotation() {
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
