/*
 * Supplies OtpCommonViewModel instances to Toothpick by resolving a SavedStateHandle and an
 * OtpCommon.Deps in the requesting scope and passing both to the constructor.
 */
package com.privovik.squire.screens.otp.common;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("CheckReturnValue")
public final class OtpCommonViewModel__Factory implements Factory<OtpCommonViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public OtpCommonViewModel createInstance(Scope scope) {
    // getTargetScope returns its argument, so the scope used for lookups is the one the request
    // was made on.
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle param1 = targetScope.getInstance(SavedStateHandle.class);
    OtpCommon.Deps param2 = targetScope.getInstance(OtpCommon.Deps.class);
    return new OtpCommonViewModel(param1, param2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No releasable, scope or singleton marking is declared.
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
