/*
 * Supplies InAppReviewHeadlessViewModel to Toothpick: createInstance takes the scope from
 * getTargetScope, resolves a SavedStateHandle and an InAppReviewHeadless.Deps there, and builds a
 * new view model with them.
 */
package com.privovik.squire.screens.review;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("CheckReturnValue")
public final class InAppReviewHeadlessViewModel__Factory implements Factory<InAppReviewHeadlessViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public InAppReviewHeadlessViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Lookups follow constructor order. A missing SavedStateHandle or InAppReviewHeadless.Deps binding in the
    // requesting scope or its parents makes creation fail here.
    SavedStateHandle param1 = targetScope.getInstance(SavedStateHandle.class);
    InAppReviewHeadless.Deps param2 = targetScope.getInstance(InAppReviewHeadless.Deps.class);
    // A new instance is returned on every call; the factory holds no state of its own.
    return new InAppReviewHeadlessViewModel(param1, param2);
  }

  /**
   * Identity mapping: the requesting scope is the target scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag returns false, so no scope, singleton or releasable marking is declared.
   */
  @Override
  public boolean hasReleasableAnnotation() {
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

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
