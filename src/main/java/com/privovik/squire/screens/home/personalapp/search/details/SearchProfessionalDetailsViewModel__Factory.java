/*
 * Creates SearchProfessionalDetailsViewModel through Toothpick, taking its SavedStateHandle and
 * SearchProfessionalDetails.Deps from the scope passed in; the factory has no fields, so each
 * createInstance call yields a new object.
 */
package com.privovik.squire.screens.home.personalapp.search.details;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("CheckReturnValue")
public final class SearchProfessionalDetailsViewModel__Factory implements Factory<SearchProfessionalDetailsViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public SearchProfessionalDetailsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle param1 = targetScope.getInstance(SavedStateHandle.class);
    SearchProfessionalDetails.Deps param2 = targetScope.getInstance(SearchProfessionalDetails.Deps.class);
    return new SearchProfessionalDetailsViewModel(param1, param2);
  }

  /**
   * getTargetScope is the identity here, so createInstance looks up dependencies on the scope the
   * request came from rather than on one chosen by annotation.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * None of the annotation flags is set.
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
