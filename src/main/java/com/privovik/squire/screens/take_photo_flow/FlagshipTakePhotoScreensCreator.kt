/*
 * Supplies the take-photo flow's screens for the flagship skin. Each spec builds a new flagship
 * fragment when asked, and the gallery flow receives this same creator, so the screens it opens
 * come from here too. Being parcelable, the object can travel in fragment arguments.
 */
package com.privovik.squire.screens.take_photo_flow

import android.net.Uri
import com.privovik.features.permissions.Permission
import com.privovik.squire.screens.permissions.FlagshipPermission
import com.privovik.squire.screens.permissions.FlagshipPermissionsFragment
import com.privovik.take_photo.TakePhotoScreensCreator
import kotlinx.parcelize.Parcelize
import navigation.FragmentScreenSpec

/** The flagship skin's take-photo screens: the camera, the gallery, the preview, and the flagship's permission screen. */
@Parcelize
object FlagshipTakePhotoScreensCreator : TakePhotoScreensCreator {
    override fun createCaptureScreen(): FragmentScreenSpec = FragmentScreenSpec("TakePhoto.capture") { FlagshipCapturePhotoFragment() }

    override fun createGalleryFlowScreen(): FragmentScreenSpec = FragmentScreenSpec("TakePhoto.galleryFlow") {
        // The gallery flow builds its own nested screens through this creator.
        FlagshipGalleryFlowFragment().also { it.takePhotoScreensCreator = this }
    }

    /**
     * The preview fragment receives the file to show.
     */
    override fun createPreviewScreen(file: Uri): FragmentScreenSpec = FragmentScreenSpec("TakePhoto.preview") { FlagshipPhotoPreviewFragment().also { it.file = file } }

    override fun createGalleryScreen() = FragmentScreenSpec("TakePhoto.gallery") { FlagshipGalleryFragment() }

    override fun createPermissionsScreen(vararg permissions: Permission) =
        FragmentScreenSpec("TakePhoto.permissions") {
            // Every permission passed must be a FlagshipPermission; any other kind fails the cast
            // when the screen is built.
            FlagshipPermissionsFragment.newInstance(*permissions.map { it as FlagshipPermission }.toTypedArray())
        }
}
