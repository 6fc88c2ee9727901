/*
 * Creates AccountFlowViewModel objects for Toothpick. createInstance resolves an AccountFlow.Deps
 * and a SavedStateHandle from the supplied scope and passes them to the constructor. All
 * annotation flags report false, so the factory asks for no singleton or scope binding.
 */
package com.privovik.squire.screens.account.flow;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountFlowViewModel__Factory implements Factory<AccountFlowViewModel> {
  @Override
  public AccountFlowViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Unlike its sibling factories, this one resolves deps before the handle, matching this
    // constructor's (deps, handle) parameter order.
    AccountFlow.Deps deps = targetScope.getInstance(AccountFlow.Deps.class);
    SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
    return new AccountFlowViewModel(deps, handle);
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
