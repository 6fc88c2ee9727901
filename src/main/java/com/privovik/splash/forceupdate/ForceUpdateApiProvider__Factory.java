package com.privovik.splash.forceupdate;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates a new provider per call from the caller's scope. No scope or singleton annotation is
 * reported.
 */
public final class ForceUpdateApiProvider__Factory implements Factory<ForceUpdateApiProvider> {
  @Override
  public ForceUpdateApiProvider createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // The OkHttpClient and String bindings share one name qualifier, so only the requested class tells
    // them apart. Both must be bound under that name.
    return new ForceUpdateApiProvider(targetScope.getInstance(Moshi.class),
        targetScope.getInstance(OkHttpClient.class,"com.privovik.splash.forceupdate.ForceUpdate"),
        targetScope.getInstance(String.class,"com.privovik.splash.forceupdate.ForceUpdate")
    );
  }
  
  @Override
  public Scope getTargetScope(Scope sourceScope) {
    return sourceScope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
