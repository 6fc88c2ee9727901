/*
 * Supplies an AccountDetailsViewModel to Toothpick by resolving its two dependencies and calling
 * the constructor; the factory keeps no fields, so each createInstance call repeats both lookups.
 */
package com.privovik.squire.screens.account.details;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unlike the deletion factories, Deps comes first and SavedStateHandle second here, matching this
 * constructor's parameter order. Both resolve from the caller's scope.
 */
public final class AccountDetailsViewModel__Factory implements Factory<AccountDetailsViewModel> {
  @Override
  public AccountDetailsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountDetailsViewModel accountDetailsViewModel = new AccountDetailsViewModel(
        targetScope.getInstance(AccountDetails.Deps.class),
        targetScope.getInstance(SavedStateHandle.class)
        );
    return accountDetailsViewModel;
  }

  /**
   * The five flags all return false, so Toothpick is told of no scope, singleton or releasable
   * handling for the created view model.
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
