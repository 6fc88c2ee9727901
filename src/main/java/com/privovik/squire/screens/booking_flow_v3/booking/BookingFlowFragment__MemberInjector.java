/*
 * Fills BookingFlowFragment's injected fields: it first delegates to EffektFragment's injector so
 * that inherited fields are set, then assigns configProvider and parentRouter from the same scope.
 */
package com.privovik.squire.screens.booking_flow_v3.booking;

import navigation.AppointmentDetailsDependencies;

import com.privovik.common.presentation.fragments.EffektFragment;
import com.privovik.common.presentation.fragments.EffektFragment__MemberInjector;
import com.privovik.common.remoteconfig.ConfigProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BookingFlowFragment__MemberInjector implements MemberInjector<BookingFlowFragment> {
  private MemberInjector<EffektFragment> superMemberInjector = new EffektFragment__MemberInjector();

  @Override public void inject(BookingFlowFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.configProvider = scope.getInstance(ConfigProvider.class);
    // parentRouter is looked up under a named binding, so only an AppointmentDetailsDependencies
    // bound with exactly this name string matches, not the unnamed one.
    target.parentRouter = scope.getInstance(AppointmentDetailsDependencies.class, "com.privovik.squire.utils.mvu.FlowNavigation");
  }
}
