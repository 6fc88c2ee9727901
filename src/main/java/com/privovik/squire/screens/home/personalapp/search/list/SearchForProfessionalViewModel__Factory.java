/*
 * Produces SearchForProfessionalViewModel for Toothpick: createInstance picks the scope via
 * getTargetScope, resolves the two constructor arguments there, and returns a fresh view model on
 * every call.
 */
package com.privovik.squire.screens.home.personalapp.search.list;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("CheckReturnValue")
public final class SearchForProfessionalViewModel__Factory implements Factory<SearchForProfessionalViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public SearchForProfessionalViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments are fetched in constructor order: SavedStateHandle first, then SearchForProfessional.Deps.
    // Changing the constructor means changing these lookups too.
    SavedStateHandle param1 = targetScope.getInstance(SavedStateHandle.class);
    SearchForProfessional.Deps param2 = targetScope.getInstance(SearchForProfessional.Deps.class);
    // The factory keeps no reference to the result; the caller owns the returned view model.
    return new SearchForProfessionalViewModel(param1, param2);
  }

  /**
   * Returns its argument, so lookups stay in the requesting scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags report false: no releasable, scope or singleton marking is declared.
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
