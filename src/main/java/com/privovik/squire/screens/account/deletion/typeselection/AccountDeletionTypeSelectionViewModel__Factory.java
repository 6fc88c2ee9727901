/*
 * Supplies an AccountDeletionTypeSelectionViewModel to Toothpick by resolving a SavedStateHandle
 * and AccountDeletionTypeSelection.Deps from the caller's scope and passing them to the
 * constructor; the factory has no fields, so nothing is kept between calls.
 */
package com.privovik.squire.screens.account.deletion.typeselection;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountDeletionTypeSelectionViewModel__Factory implements Factory<AccountDeletionTypeSelectionViewModel> {
  @Override
  public AccountDeletionTypeSelectionViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // SavedStateHandle comes before Deps here, matching this constructor's parameter order.
    AccountDeletionTypeSelectionViewModel accountDeletionTypeSelectionViewModel = new AccountDeletionTypeSelectionViewModel(
        targetScope.getInstance(SavedStateHandle.class),
        targetScope.getInstance(AccountDeletionTypeSelection.Deps.class)
        );
    return accountDeletionTypeSelectionViewModel;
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
    // Returning the incoming scope unchanged means both dependencies resolve from the scope in
    // which the view model was requested.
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
