/*
 * Creates an AccountDeletionFlowViewModel for Toothpick from a SavedStateHandle and
 * AccountDeletionFlow.Deps, both resolved from the scope it is handed, since getTargetScope
 * returns that scope unchanged.
 */
package com.privovik.squire.screens.account.deletion;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountDeletionFlowViewModel__Factory implements Factory<AccountDeletionFlowViewModel> {
  @Override
  public AccountDeletionFlowViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Handle first, Deps second, as the constructor declares them; no flag marks the result as
    // scoped or singleton, and the factory caches nothing itself.
    AccountDeletionFlowViewModel accountDeletionFlowViewModel = new AccountDeletionFlowViewModel(
        targetScope.getInstance(SavedStateHandle.class),
        targetScope.getInstance(AccountDeletionFlow.Deps.class)
        );
    return accountDeletionFlowViewModel;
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
