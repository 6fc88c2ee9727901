/*
 * Builds a RetrofitFlagshipV3Provider for Toothpick from three instances looked up in the scope it
 * is handed: an OkHttpClient, an Environment and a Moshi. The other overrides report that the
 * provider class has no singleton, releasable or scope annotation.
 */
package com.privovik.squire.data.network.di.providers;

import com.privovik.common.data.environment.Environment;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class RetrofitFlagshipV3Provider__Factory implements Factory<RetrofitFlagshipV3Provider> {
  @Override
  public RetrofitFlagshipV3Provider createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    // These three lookups carry no qualifier name, so the default OkHttpClient binding is used
    // here, not the Unauthorized one that UnauthorizedRetrofitProvider__Factory asks for.
    OkHttpClient okHttpClient = targetScope.getInstance(OkHttpClient.class);
    Environment environment = targetScope.getInstance(Environment.class);
    Moshi serializer = targetScope.getInstance(Moshi.class);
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
