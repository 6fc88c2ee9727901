/*
 * Builds a RetrofitProvider for Toothpick from an OkHttpClient, an Environment and a Gson found in
 * the scope it is handed. It differs from the FlagshipV3 factory only in taking Gson where that
 * one takes Moshi.
 */
package com.privovik.squire.data.network.di.providers;

import com.privovik.common.data.environment.Environment;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class RetrofitProvider__Factory implements Factory<RetrofitProvider> {
  @Override
  public RetrofitProvider createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    OkHttpClient okHttpClient = targetScope.getInstance(OkHttpClient.class);
    Environment environment = targetScope.getInstance(Environment.class);
    Gson gson = targetScope.getInstance(Gson.class);
    return new RetrofitProvider(okHttpClient, environment, gson);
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

  /**
   * Returning the given scope unchanged means createInstance starts all three of its lookups in
   * the caller's own scope instead of switching to another one.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
