/*
 * Sets up a permission-guarded flow whose guarded screen is the photo gallery and whose
 * permissions screen asks for the required permissions. Subclasses supply the screen factory.
 */
package com.privovik.take_photo.gallery_flow

import com.privovik.features.permissions.guard.PermissionsGuardedFlowFragment
import com.privovik.take_photo.TakePhotoScreensCreator
import com.privovik.take_photo.gallery_flow.gallery.AndroidPhotoGalleryManager
import com.privovik.take_photo.gallery_flow.gallery.PhotoGalleryManager
import navigation.FragmentScreenSpec
import toothpick.config.Module
import toothpick.ktp.binding.module

abstract class GalleryFlowFragment : PermissionsGuardedFlowFragment() {

    abstract fun createScreensCreator(): TakePhotoScreensCreator

    final override val guardedScreen: FragmentScreenSpec by lazy {
        createScreensCreator().createGalleryScreen()
    }

    final override val permissionsScreen: FragmentScreenSpec by lazy {
        // Spreads requiredPermissions into varargs, and lazy defers reading it until the screen is
        // first used.
        createScreensCreator().createPermissionsScreen(*requiredPermissions.toTypedArray())
    }

    /**
     * Adds the gallery manager binding on top of the parent's modules instead of replacing them.
     */
    final override fun modules(): Array<Module> = super.modules() + module {
        bind(PhotoGalleryManager::class.java).to(AndroidPhotoGalleryManager::class.java)
    }
}
