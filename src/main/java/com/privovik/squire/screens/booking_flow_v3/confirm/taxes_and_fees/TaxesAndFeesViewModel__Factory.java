/*
 * Builds a TaxesAndFeesViewModel for the Toothpick injector by reading its SavedStateHandle and
 * TaxesAndFees.Deps from the scope it is asked in and passing them to the constructor.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class TaxesAndFeesViewModel__Factory implements Factory<TaxesAndFeesViewModel> {
  @Override public TaxesAndFeesViewModel createInstance(Scope scope) {
    // getTargetScope returns the same scope, so both lookups see only bindings reachable from
    // where the view model is requested.
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    TaxesAndFees.Deps deps = targetScope.getInstance(TaxesAndFees.Deps.class);
    TaxesAndFeesViewModel taxesAndFeesViewModel = new TaxesAndFeesViewModel(savedStateHandle, deps);
    return taxesAndFeesViewModel;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * All five flags return false, so the type is unscoped and not a singleton, and no instance is
   * kept between requests.
   */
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
