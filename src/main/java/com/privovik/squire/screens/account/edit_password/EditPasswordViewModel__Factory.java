/*
 * Lets Toothpick build EditPasswordViewModel from the SavedStateHandle and EditPassword.Deps found
 * in the scope it is asked with.
 */
package com.privovik.squire.screens.account.edit_password;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Each call builds a new view model from the screen's SavedStateHandle and Deps; nothing is cached.
 */
public final class EditPasswordViewModel__Factory implements Factory<EditPasswordViewModel> {
  @Override
  public EditPasswordViewModel createInstance(Scope scope) {
    // The target scope is the caller's own scope, so both values must be bound there or in a
    // parent scope.
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
    // Deps has its own factory with no caching, so each view model built here gets a fresh Deps.
    EditPassword.Deps deps = targetScope.getInstance(EditPassword.Deps.class);
    return new EditPasswordViewModel(handle, deps);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * This flag and the four after it are all false, so Toothpick keeps no instance of the view
   * model.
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
