/*
 * Toothpick factories for the alert shower's view model, its Deps and the shared Inputs. Each
 * factory takes its constructor arguments from the scope that getTargetScope returns. The view
 * model and Deps factories use the caller's scope and report no annotations, so each request
 * builds a new instance. The Inputs factory uses the root scope and reports scope and singleton
 * annotations.
 */
package com.privovik.alerts

import androidx.lifecycle.SavedStateHandle
import toothpick.Factory
import toothpick.Scope

// Named after Toothpick's "<class>__Factory" lookup convention

internal class AlertShowerViewModel__Factory : Factory<AlertShowerViewModel> {
    override fun createInstance(scope: Scope): AlertShowerViewModel {
        val targetScope = getTargetScope(scope)
        // Both arguments must be bound in the requesting scope, or in a scope it can reach. Deps
        // comes through its own factory below.
        return AlertShowerViewModel(
            targetScope.getInstance(SavedStateHandle::class.java),
            targetScope.getInstance(AlertShower.Deps::class.java),
        )
    }

    /**
     * The caller's scope, so the SavedStateHandle comes from wherever the view model is requested.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}

class `AlertShower$Deps__Factory` : Factory<AlertShower.Deps> {
    /**
     * Inputs resolves through the root-scoped factory below, so every Deps gets the same Inputs.
     */
    override fun createInstance(scope: Scope): AlertShower.Deps =
        AlertShower.Deps(getTargetScope(scope).getInstance(AlertShower.Inputs::class.java))

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}

/** @Singleton: one Inputs in the root (application) scope for the whole app. */
class `AlertShower$Inputs__Factory` : Factory<AlertShower.Inputs> {
    override fun createInstance(scope: Scope): AlertShower.Inputs = AlertShower.Inputs()

    override fun getTargetScope(scope: Scope): Scope = scope.rootScope
    override fun hasScopeAnnotation(): Boolean = true
    override fun hasSingletonAnnotation(): Boolean = true
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}
