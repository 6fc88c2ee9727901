/*
 * Toothpick factories that build the capture view model and its Deps. Each looks up its
 * constructor argument in the scope it is given, and the target scope is that same scope. No
 * scope, singleton or releasable annotation is reported, and createInstance calls the constructor
 * anew on every call.
 */
package com.privovik.take_photo.capture_photo

import toothpick.Factory
import toothpick.Scope

internal class CapturePhotoViewModel__Factory : Factory<CapturePhotoViewModel> {
    override fun createInstance(scope: Scope): CapturePhotoViewModel =
        CapturePhotoViewModel(getTargetScope(scope).getInstance(CapturePhoto.Deps::class.java))

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}

// Named after Toothpick's "<class>__Factory" lookup convention
class `CapturePhoto$Deps__Factory` : Factory<CapturePhoto.Deps> {
    /**
     * Deps takes only the parent listener, which must be resolvable from this scope.
     */
    override fun createInstance(scope: Scope): CapturePhoto.Deps = getTargetScope(scope).let {
        CapturePhoto.Deps(it.getInstance(CapturePhoto.ParentListener::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}
