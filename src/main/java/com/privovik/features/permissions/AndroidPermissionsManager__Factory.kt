/*
 * Builds an AndroidPermissionsManager for Toothpick, taking its CurrentActivityWatcher from the
 * scope that asks for the instance. getTargetScope hands that scope back unchanged, and every
 * annotation query answers false, so the factory declares no scope, singleton or releasable
 * annotation.
 */
package com.privovik.features.permissions

import com.privovik.common.activity.CurrentActivityWatcher
import toothpick.Factory
import toothpick.Scope

class AndroidPermissionsManager__Factory : Factory<AndroidPermissionsManager> {
    override fun createInstance(scope: Scope): AndroidPermissionsManager =
        AndroidPermissionsManager(getTargetScope(scope).getInstance(CurrentActivityWatcher::class.java))

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}
