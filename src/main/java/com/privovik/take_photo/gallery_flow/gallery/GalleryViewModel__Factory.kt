/*
 * Toothpick factories for the gallery view model and its Deps. Each reads its constructor
 * arguments from the given scope, which is also the target scope. No scope, singleton or
 * releasable annotation is reported, and each createInstance call builds a new object.
 */
package com.privovik.take_photo.gallery_flow.gallery

import toothpick.Factory
import toothpick.Scope

internal class GalleryViewModel__Factory : Factory<GalleryViewModel> {
    override fun createInstance(scope: Scope): GalleryViewModel =
        GalleryViewModel(getTargetScope(scope).getInstance(Gallery.Deps::class.java))

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}

// Named after Toothpick's "<class>__Factory" lookup convention
class `Gallery$Deps__Factory` : Factory<Gallery.Deps> {
    override fun createInstance(scope: Scope): Gallery.Deps = getTargetScope(scope).let {
        // Arguments are looked up in constructor order: the gallery manager, then the parent
        // listener. Both must be resolvable from this scope.
        Gallery.Deps(it.getInstance(PhotoGalleryManager::class.java), it.getInstance(Gallery.ParentListener::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}
