/*
 * Builds HomeMainFlowFragment for Toothpick. It creates the fragment with its no-argument
 * constructor, then fills its injected fields through HomeMainFlowFragment__MemberInjector using
 * the requesting scope.
 */
package com.privovik.squire.screens.home.main_flow;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeMainFlowFragment__Factory implements Factory<HomeMainFlowFragment> {
  /**
   * One injector per factory, reused for every fragment it creates.
   */
  private MemberInjector<HomeMainFlowFragment> memberInjector = new HomeMainFlowFragment__MemberInjector();

  @Override public HomeMainFlowFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    HomeMainFlowFragment homeMainFlowFragment = new HomeMainFlowFragment();
    // Field injection runs after construction, so fields set here are not yet available inside the
    // constructor.
    memberInjector.inject(homeMainFlowFragment, targetScope);
    return homeMainFlowFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
