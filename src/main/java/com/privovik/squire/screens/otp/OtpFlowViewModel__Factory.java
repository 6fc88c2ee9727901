/*
 * Creates OtpFlowViewModel for Toothpick from two scope lookups, a SavedStateHandle then an
 * OtpFlow.Deps, with the scope left as given by getTargetScope.
 */
package com.privovik.squire.screens.otp;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("CheckReturnValue")
public final class OtpFlowViewModel__Factory implements Factory<OtpFlowViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public OtpFlowViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle param1 = targetScope.getInstance(SavedStateHandle.class);
    OtpFlow.Deps param2 = targetScope.getInstance(OtpFlow.Deps.class);
    // A new OtpFlowViewModel is returned on every call; nothing is cached in the factory.
    return new OtpFlowViewModel(param1, param2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * The false flags mark no scope or release behaviour for this type.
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
