/*
 * Toothpick factories for the preview view model and its Deps. Each resolves its constructor
 * argument in the scope it is given, which is also its target scope. No scope, singleton or
 * releasable annotation is reported, and createInstance builds a new object on every call.
 */
package com.privovik.take_photo.photo_preview

import toothpick.Factory
import toothpick.Scope

internal class PhotoPreviewViewModel__Factory : Factory<PhotoPreviewViewModel> {
    override fun createInstance(scope: Scope): PhotoPreviewViewModel =
        PhotoPreviewViewModel(getTargetScope(scope).getInstance(PhotoPreview.Deps::class.java))

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}

// Named after Toothpick's "<class>__Factory" lookup convention
class `PhotoPreview$Deps__Factory` : Factory<PhotoPreview.Deps> {
    override fun createInstance(scope: Scope): PhotoPreview.Deps = getTargetScope(scope).let {
        // Deps needs only the parent listener, which must be resolvable from this scope.
        PhotoPreview.Deps(it.getInstance(PhotoPreview.ParentListener::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}
