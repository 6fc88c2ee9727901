package com.privovik.take_photo.gallery_flow.gallery

import com.privovik.common.trymonad.Try

/** The device's images, newest first. */
interface PhotoGalleryManager {
    fun loadPhotos(): Try<ArrayList<PhotoInfo>>
}
