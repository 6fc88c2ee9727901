package com.privovik.take_photo.gallery_flow.gallery

import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import javax.inject.Inject

/**
 * The device's images in a grid under a preview of the selected one (the first, until another is
 * tapped); confirming reports the selected photo to the parent.
 */
object Gallery {

    data class SelectablePhotoInfo(val photo: PhotoInfo, val isSelected: Boolean)

    /** [photos] is null while they load. */
    data class State(val photos: List<SelectablePhotoInfo>?) {
        val selected: PhotoInfo? get() = photos?.firstOrNull { it.isSelected }?.photo
    }

    sealed class Msg {
        data class PhotosLoaded(val result: Try<ArrayList<PhotoInfo>>) : Msg()
        data class PhotoClicked(val photo: PhotoInfo) : Msg()
        data class PhotoLoadFailed(val photo: PhotoInfo) : Msg()
        object ConfirmClicked : Msg()
    }

    sealed class Output {
        data class PhotoSelected(val photo: PhotoInfo) : Output()
    }

    interface ParentListener {
        fun onGalleryOutput(output: Output)
    }

    object Effects {
        object LoadPhotos : Effekt<Deps, Msg> by Effekt.ofMsg({ deps -> Msg.PhotosLoaded(deps.photoGalleryManager.loadPhotos()) })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onGalleryOutput(output)
        })
    }

    class Deps @Inject constructor(
        val photoGalleryManager: PhotoGalleryManager,
        val parentListener: ParentListener,
    )
}
