/*
 * Builds a WebViewerViewModel for Toothpick from a SavedStateHandle and a WebViewer.Deps, both
 * taken from the caller's scope. getTargetScope returns that scope unchanged, and each annotation
 * flag reports false.
 */
package com.privovik.squire.screens.webview;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class WebViewerViewModel__Factory implements Factory<WebViewerViewModel> {
  @Override
  public WebViewerViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle stateHandle = targetScope.getInstance(SavedStateHandle.class);
    WebViewer.Deps deps = targetScope.getInstance(WebViewer.Deps.class);
    // The two lookups run before construction, so a failure in either means no view model is
    // created.
    return new WebViewerViewModel(stateHandle, deps);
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
