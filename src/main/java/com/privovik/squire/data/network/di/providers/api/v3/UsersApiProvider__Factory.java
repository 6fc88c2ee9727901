/*
 * Creates a UsersApiProvider for Toothpick by handing its constructor the Retrofit bound under the
 * FlagshipV3 qualifier in the given scope.
 */
package com.privovik.squire.data.network.di.providers.api.v3;

import retrofit2.Retrofit;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class UsersApiProvider__Factory implements Factory<UsersApiProvider> {
  @Override
  public UsersApiProvider createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    // Takes the Retrofit bound under the FlagshipV3 qualifier. The string must match that qualifier's
    // full class name.
    Retrofit retrofit = targetScope.getInstance(Retrofit.class, "com.privovik.squire.data.network.di.qualifiers.FlagshipV3");
    return new UsersApiProvider(retrofit);
  }

  /**
   * This override and the next four return false. To Toothpick, the UsersApiProvider class carries
   * no singleton, releasable or scope annotation.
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

  /**
   * The scope passes through as the target, so the Retrofit in createInstance resolves from the
   * caller's scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
