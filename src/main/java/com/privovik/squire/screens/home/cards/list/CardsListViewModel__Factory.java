package com.privovik.squire.screens.home.cards.list;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class CardsListViewModel__Factory implements Factory<CardsListViewModel> {
  /**
   * Takes SavedStateHandle first and CardsList.Deps second to match this constructor. A missing binding in the
   * given scope throws, and no view model is returned.
   */
  @Override public CardsListViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    CardsList.Deps deps = targetScope.getInstance(CardsList.Deps.class);
    CardsListViewModel cardsListViewModel = new CardsListViewModel(savedStateHandle, deps);
    return cardsListViewModel;
  }

  /**
   * There is no redirection to another scope.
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
