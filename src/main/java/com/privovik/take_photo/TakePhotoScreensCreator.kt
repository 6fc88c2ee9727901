package com.privovik.take_photo

import android.net.Uri
import android.os.Parcelable
import com.privovik.features.permissions.Permission
import navigation.FragmentScreenSpec

/**
 * Makes the take-photo screens in an app's own skin; a flow keeps it in its arguments.
 */
interface TakePhotoScreensCreator : Parcelable {
    fun createCaptureScreen(): FragmentScreenSpec

    /** The gallery behind its own files permission, from the camera. */
    fun createGalleryFlowScreen(): FragmentScreenSpec

    fun createGalleryScreen(): FragmentScreenSpec

    fun createPreviewScreen(file: Uri): FragmentScreenSpec

    fun createPermissionsScreen(vararg permissions: Permission): FragmentScreenSpec
}
