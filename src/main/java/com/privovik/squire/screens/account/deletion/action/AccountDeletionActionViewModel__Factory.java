/*
 * Builds an AccountDeletionActionViewModel for Toothpick, resolving its SavedStateHandle and
 * AccountDeletionAction.Deps from the scope passed to createInstance, which getTargetScope returns
 * as is.
 */
package com.privovik.squire.screens.account.deletion.action;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountDeletionActionViewModel__Factory implements Factory<AccountDeletionActionViewModel> {
  @Override
  public AccountDeletionActionViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Order follows the constructor: the handle, then Deps.
    AccountDeletionActionViewModel accountDeletionActionViewModel = new AccountDeletionActionViewModel(
        targetScope.getInstance(SavedStateHandle.class),
        targetScope.getInstance(AccountDeletionAction.Deps.class)
        );
    return accountDeletionActionViewModel;
  }

  /**
   * All five flags answer false, so this factory asks Toothpick for no scoping, singleton or
   * release handling.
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
