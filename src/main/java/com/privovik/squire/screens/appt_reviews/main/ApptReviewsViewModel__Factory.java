/*
 * Creates ApptReviewsViewModel for Toothpick. createInstance resolves a SavedStateHandle and an
 * ApptReviews.Deps from the supplied scope and builds the view model from them. getTargetScope
 * leaves the scope as given, and every has*Annotation method returns false, so the factory asks
 * for no cached or scope-bound instance.
 */
package com.privovik.squire.screens.appt_reviews.main;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class ApptReviewsViewModel__Factory implements Factory<ApptReviewsViewModel> {
  @Override
  public ApptReviewsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If either lookup fails, the error from getInstance propagates and no view model is returned.
    SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
    ApptReviews.Deps deps = targetScope.getInstance(ApptReviews.Deps.class);
    return new ApptReviewsViewModel(handle, deps);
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
