package com.privovik.squire.screens.take_photo_flow

import com.privovik.features.permissions.Permission
import com.privovik.take_photo.TakePhotoScreensCreator
import kotlinx.parcelize.Parcelize
import navigation.FragmentScreenSpec

/** The flagship skin's take-photo screens. The flagship's permission screen is not in this build. */
@Parcelize
object FlagshipTakePhotoScreensCreator : TakePhotoScreensCreator {
    override fun createGalleryScreen() = FragmentScreenSpec("TakePhoto.gallery") { FlagshipGalleryFragment() }

    override fun createPermissionsScreen(vararg permissions: Permission) =
        FragmentScreenSpec("TakePhoto.permissions") { error("The permission screen is not in this build") }
}
