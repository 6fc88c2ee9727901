/*
 * Toothpick factory that builds the gallery manager from the Application found in the given scope.
 * It resolves in that same scope, reports no scope, singleton or releasable annotation, and makes
 * a new manager on each call.
 */
package com.privovik.take_photo.gallery_flow.gallery

import android.app.Application
import toothpick.Factory
import toothpick.Scope

class AndroidPhotoGalleryManager__Factory : Factory<AndroidPhotoGalleryManager> {
    override fun createInstance(scope: Scope): AndroidPhotoGalleryManager =
        AndroidPhotoGalleryManager(getTargetScope(scope).getInstance(Application::class.java))

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}
