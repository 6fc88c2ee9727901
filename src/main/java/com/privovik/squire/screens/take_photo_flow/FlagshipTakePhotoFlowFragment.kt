package com.privovik.squire.screens.take_photo_flow

import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.permissions.FlagshipPermission
import com.privovik.take_photo.TakePhotoFlowFragment
import com.privovik.take_photo.TakePhotoScreensCreator

class FlagshipTakePhotoFlowFragment : TakePhotoFlowFragment() {

    // The semicolon ends the companion: Kotlin would read a following soft keyword (override) as its name
    companion object;

    override var takePhotoScreensCreator by FragmentArgumentDelegate<TakePhotoScreensCreator>()

    /**
     * Only CAMERA is listed here. File access is declared by FlagshipGalleryFlowFragment.
     */
    override val permissions: List<FlagshipPermission> = listOf(FlagshipPermission.CAMERA)
}
