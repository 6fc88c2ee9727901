/*
 * Builds an UnauthorizedRetrofitProvider for Toothpick. It looks up a qualified OkHttpClient, an
 * Environment and a Moshi in the scope it receives and passes all three to the provider's
 * constructor.
 */
package com.privovik.squire.data.network.di.providers;

import com.privovik.common.data.environment.Environment;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class UnauthorizedRetrofitProvider__Factory implements Factory<UnauthorizedRetrofitProvider> {
  @Override
  public UnauthorizedRetrofitProvider createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    // Only the OkHttpClient comes from the Unauthorized-qualified binding. The Environment and Moshi lookups
    // stay unqualified, as in the other Retrofit providers.
    OkHttpClient okHttpClient = targetScope.getInstance(OkHttpClient.class, "com.privovik.squire.data.network.di.qualifiers.Unauthorized");
    Environment environment = targetScope.getInstance(Environment.class);
    Moshi serializer = targetScope.getInstance(Moshi.class);
    return new UnauthorizedRetrofitProvider(okHttpClient, environment, serializer);
  }

  /**
   * The false results here and in the four overrides below tell Toothpick that the provider class
   * has none of the singleton, provides-singleton, releasable, provides-releasable or scope
   * annotations.
   */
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
