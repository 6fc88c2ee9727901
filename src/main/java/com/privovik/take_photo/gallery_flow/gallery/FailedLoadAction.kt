/*
 * Deferred callback that passes the holder's failure listener the photo that failed to load.
 */
package com.privovik.take_photo.gallery_flow.gallery

internal class FailedLoadAction(
    val holder: ChooseImageViewHolder,
    val info: Gallery.SelectablePhotoInfo,
) : () -> Unit {
    override fun invoke() {
        holder.failedLoadListener(info.photo)
    }

}
