/*
 * Provides BookingAgreementPromptsViewModel to Toothpick: it resolves the SavedStateHandle and
 * BookingAgreementPrompts.Deps from the given scope and passes them straight into the constructor.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingAgreementPromptsViewModel__Factory implements Factory<BookingAgreementPromptsViewModel> {
  @Override public BookingAgreementPromptsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    // Deps is resolved by class alone, with no name qualifier, so only the unnamed binding for
    // this type is used.
    BookingAgreementPrompts.Deps deps = targetScope.getInstance(BookingAgreementPrompts.Deps.class);
    return new BookingAgreementPromptsViewModel(savedStateHandle, deps);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * None of the five annotation queries returns true, so no release or singleton handling applies
   * to what createInstance returns.
   */
  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
