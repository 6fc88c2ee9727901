package com.privovik.take_photo.photo_preview

import android.net.Uri
import com.privovik.mvu.v2.Effekt
import javax.inject.Inject

/** The photo taken or chosen, under the view finder's circle: use it, or go back for another. */
object PhotoPreview {

    object State

    sealed class Msg {
        data class UseClicked(val file: Uri) : Msg()
        object CancelClicked : Msg()
    }

    sealed class Output {
        data class Use(val file: Uri) : Output()
        object Cancel : Output()
    }

    interface ParentListener {
        fun onPhotoPreviewOutput(output: Output)
    }

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps -> deps.parentListener.onPhotoPreviewOutput(output) })
    }

    class Deps @Inject constructor(val parentListener: ParentListener)
}
