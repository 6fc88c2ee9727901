/*
 * Toothpick factory for PopUpMessagesHeadlessViewModel: createInstance first asks getTargetScope
 * for the scope, then resolves the constructor arguments there. The five has*Annotation methods
 * all return false, marking the class as unscoped, not a singleton and not releasable.
 */
package com.privovik.pop_up_messages;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class PopUpMessagesHeadlessViewModel__Factory implements Factory<PopUpMessagesHeadlessViewModel> {
  @Override
  public PopUpMessagesHeadlessViewModel createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // Both arguments come from that scope, one SavedStateHandle and the feature Deps, and no instance
    // is cached.
    return new PopUpMessagesHeadlessViewModel(targetScope.getInstance(SavedStateHandle.class),
        targetScope.getInstance(PopUpMessagesHeadless.Deps.class)
    );
  }
  
  @Override
  public Scope getTargetScope(Scope sourceScope) {
    // The target scope is the requesting scope unchanged, so the Deps binding must be reachable
    // from wherever the view model is requested.
    return sourceScope;
  }
  
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
  
  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
  
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
  
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
