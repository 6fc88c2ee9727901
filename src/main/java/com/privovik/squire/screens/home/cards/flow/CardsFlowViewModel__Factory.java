package com.privovik.squire.screens.home.cards.flow;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class CardsFlowViewModel__Factory implements Factory<CardsFlowViewModel> {
  @Override public CardsFlowViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Deps is resolved before SavedStateHandle here, unlike the sibling factories, because CardsFlowViewModel
    // takes deps as its first constructor argument. Swapping the arguments would not compile.
    CardsFlow.Deps deps = targetScope.getInstance(CardsFlow.Deps.class);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    CardsFlowViewModel cardsFlowViewModel = new CardsFlowViewModel(deps, savedStateHandle);
    return cardsFlowViewModel;
  }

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
