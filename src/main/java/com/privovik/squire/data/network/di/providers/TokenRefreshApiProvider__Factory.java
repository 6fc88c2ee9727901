/*
 * Builds a TokenRefreshApiProvider for Toothpick from a qualified Retrofit and a
 * SessionTokenStorage, both looked up in the scope passed to createInstance. The remaining
 * overrides report that the provider class carries no singleton, releasable or scope annotation.
 */
package com.privovik.squire.data.network.di.providers;

import retrofit2.Retrofit;

import com.privovik.common.network.authenticator.SessionTokenStorage;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class TokenRefreshApiProvider__Factory implements Factory<TokenRefreshApiProvider> {
  @Override
  public TokenRefreshApiProvider createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    // This asks for the Retrofit bound under the Unauthorized qualifier, not the unqualified one. The
    // string must equal that qualifier's full class name exactly.
    Retrofit retrofit = targetScope.getInstance(Retrofit.class, "com.privovik.squire.data.network.di.qualifiers.Unauthorized");
    // The storage lookup is unqualified. If no SessionTokenStorage can be resolved from this
    // scope, Toothpick fails here and the provider is never constructed.
    SessionTokenStorage sessionTokenStorage = targetScope.getInstance(SessionTokenStorage.class);
    return new TokenRefreshApiProvider(retrofit, sessionTokenStorage);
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
