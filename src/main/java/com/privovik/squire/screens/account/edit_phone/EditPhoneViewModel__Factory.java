/*
 * Builds EditPhoneViewModel instances for Toothpick by resolving a SavedStateHandle and an
 * EditPhone.Deps from the given scope and handing them to the constructor in that order. None of
 * the annotation flags is set, so the factory asks for no cached or scope-bound instance.
 */
package com.privovik.squire.screens.account.edit_phone;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class EditPhoneViewModel__Factory implements Factory<EditPhoneViewModel> {
  @Override
  public EditPhoneViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If the scope cannot supply either binding, the failure from getInstance propagates and no
    // view model is created.
    SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
    EditPhone.Deps deps = targetScope.getInstance(EditPhone.Deps.class);
    return new EditPhoneViewModel(handle, deps);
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
