/*
 * Adapts GalleryFlowFragment by returning the screens creator held in takePhotoScreensCreator from
 * createScreensCreator, and by declaring FILES as the only required permission.
 */
package com.privovik.squire.screens.take_photo_flow

import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.permissions.FlagshipPermission
import com.privovik.take_photo.TakePhotoScreensCreator
import com.privovik.take_photo.gallery_flow.GalleryFlowFragment

class FlagshipGalleryFlowFragment : GalleryFlowFragment() {

    companion object

    var takePhotoScreensCreator by FragmentArgumentDelegate<TakePhotoScreensCreator>()

    override fun createScreensCreator(): TakePhotoScreensCreator = takePhotoScreensCreator

    override val requiredPermissions: List<FlagshipPermission> = listOf(FlagshipPermission.FILES)
}
