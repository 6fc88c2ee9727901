package com.privovik.common.presentation.fragments;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * EffektFragment injects no fields of its own; subclasses' injectors call this one first.
 */
public final class EffektFragment__MemberInjector implements MemberInjector<EffektFragment> {
  @Override public void inject(EffektFragment target, Scope scope) {
  }
}
