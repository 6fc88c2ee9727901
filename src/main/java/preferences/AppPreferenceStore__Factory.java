/*
 * Toothpick factory for the preference store. It needs nothing from the scope, builds a new store
 * on each call, resolves in the given scope and reports no scope, singleton or releasable
 * annotation.
 */
package preferences;

import toothpick.Factory;
import toothpick.Scope;

public final class AppPreferenceStore__Factory implements Factory<AppPreferenceStore> {
  @Override
  public AppPreferenceStore createInstance(Scope scope) {
    return new AppPreferenceStore();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
