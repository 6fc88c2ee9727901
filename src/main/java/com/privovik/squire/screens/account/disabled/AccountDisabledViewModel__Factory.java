/*
 * Lets Toothpick build an AccountDisabledViewModel. createInstance takes a SavedStateHandle and an
 * AccountDisabled.Deps from the scope it is handed and passes both to the constructor. Every
 * has*Annotation flag returns false, so the factory asks for no singleton, scoped or releasable
 * handling.
 */
package com.privovik.squire.screens.account.disabled;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountDisabledViewModel__Factory implements Factory<AccountDisabledViewModel> {
  @Override
  public AccountDisabledViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both lookups go through targetScope, which here is the caller's own scope, so each binding
    // must be reachable from that scope or an ancestor of it.
    SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
    AccountDisabled.Deps deps = targetScope.getInstance(AccountDisabled.Deps.class);
    return new AccountDisabledViewModel(handle, deps);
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
