/*
 * Fills a HomeMainFlowFragment's injected fields from a Toothpick scope. It first runs
 * EffektFragment's injector for the inherited fields, then sets configProvider.
 */
package com.privovik.squire.screens.home.main_flow;

import com.privovik.common.presentation.fragments.EffektFragment;
import com.privovik.common.presentation.fragments.EffektFragment__MemberInjector;
import com.privovik.common.remoteconfig.ConfigProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeMainFlowFragment__MemberInjector implements MemberInjector<HomeMainFlowFragment> {
  private MemberInjector<EffektFragment> superMemberInjector = new EffektFragment__MemberInjector();

  @Override public void inject(HomeMainFlowFragment target, Scope scope) {
    // Superclass fields go first, so they are ready before this class's own field is set.
    superMemberInjector.inject(target, scope);
    target.configProvider = scope.getInstance(ConfigProvider.class);
  }
}
