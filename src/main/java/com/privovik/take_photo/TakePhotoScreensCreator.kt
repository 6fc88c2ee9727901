package com.privovik.take_photo

import android.os.Parcelable
import com.privovik.features.permissions.Permission
import navigation.FragmentScreenSpec

/**
 * Makes the take-photo screens in an app's own skin; a flow keeps it in its arguments.
 */
interface TakePhotoScreensCreator : Parcelable {
    fun createGalleryScreen(): FragmentScreenSpec

    fun createPermissionsScreen(vararg permissions: Permission): FragmentScreenSpec
}
