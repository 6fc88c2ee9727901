/*
 * Builds ApptReviewsHeadlessViewModel for Toothpick. createInstance pulls a SavedStateHandle and
 * an ApptReviewsHeadless.Deps from the scope it receives and passes them to the constructor. All
 * annotation flags are false, so the factory asks for no singleton, scoped or releasable instance.
 */
package com.privovik.squire.screens.appt_reviews.headless;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class ApptReviewsHeadlessViewModel__Factory implements Factory<ApptReviewsHeadlessViewModel> {
  @Override
  public ApptReviewsHeadlessViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both values come from the same target scope, which is simply the scope argument, so they
    // must be bound there or in an ancestor.
    SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
    ApptReviewsHeadless.Deps deps = targetScope.getInstance(ApptReviewsHeadless.Deps.class);
    return new ApptReviewsHeadlessViewModel(handle, deps);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
}
