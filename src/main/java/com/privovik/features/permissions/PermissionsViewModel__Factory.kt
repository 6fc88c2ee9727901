/*
 * Builds a PermissionsViewModel for Toothpick from the Permissions.Deps found in the asking scope.
 * getTargetScope returns that same scope, and each annotation query answers false, declaring no
 * scope, singleton or releasable annotation.
 */
package com.privovik.features.permissions

import toothpick.Factory
import toothpick.Scope

internal class PermissionsViewModel__Factory : Factory<PermissionsViewModel> {
    override fun createInstance(scope: Scope): PermissionsViewModel =
        PermissionsViewModel(getTargetScope(scope).getInstance(Permissions.Deps::class.java))

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}
