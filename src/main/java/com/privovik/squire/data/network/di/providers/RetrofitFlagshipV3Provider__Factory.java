package com.privovik.squire.data.network.di.providers;

import com.privovik.common.data.environment.Environment;

import fc.C_2;

import ph.d0_2;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds a new RetrofitFlagshipV3Provider on every call. All flags below are false, so no instance
 * is cached and none is tied to a particular scope.
 */
@SuppressWarnings("ALL")
public final class RetrofitFlagshipV3Provider__Factory implements Factory<RetrofitFlagshipV3Provider> {
  @Override
  public RetrofitFlagshipV3Provider createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    // These lookups are unqualified and resolve from the caller's scope.
    d0_2 okHttpClient = targetScope.getInstance(d0_2.class);
    Environment environment = targetScope.getInstance(Environment.class);
    C_2 serializer = targetScope.getInstance(C_2.class);
    // The argument order must match the constructor's parameter order.
    return new RetrofitFlagshipV3Provider(okHttpClient, environment, serializer);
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
