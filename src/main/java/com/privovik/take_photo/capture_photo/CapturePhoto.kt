package com.privovik.take_photo.capture_photo

import android.net.Uri
import com.privovik.mvu.v2.Effekt
import javax.inject.Inject

/**
 * The camera's screen: a live view once the camera is ready, capture, the other lens, the torch, and
 * the way to the gallery; a captured photo goes to the parent.
 */
object CapturePhoto {

    /** [cameraReady] is null until the camera answers; [hasSecondaryCamera] offers the flip. */
    data class State(val cameraReady: Boolean?, val hasSecondaryCamera: Boolean, val frontLens: Boolean, val torchOn: Boolean)

    sealed class Msg {
        data class CameraReady(val isCameraReady: Boolean, val hasMultipleCameras: Boolean) : Msg()
        object FlipClicked : Msg()
        object TorchClicked : Msg()
        data class PhotoCaptured(val file: Uri) : Msg()
        data class OutputClicked(val output: Output) : Msg()
    }

    sealed class Output {
        data class PhotoCaptured(val file: Uri) : Output()
        object OpenGallery : Output()
        object Close : Output()
    }

    interface ParentListener {
        fun onCapturePhotoOutput(output: Output)
    }

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps -> deps.parentListener.onCapturePhotoOutput(output) })
    }

    class Deps @Inject constructor(val parentListener: ParentListener)
}
