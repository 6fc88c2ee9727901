package com.privovik.take_photo

import android.net.Uri
import com.privovik.resources.Text

/** The take-photo flow (capture, gallery, preview) as its parent hears it: the photo chosen, or an error to show. */
object TakePhotoFlow {

    sealed class Output {
        data class PhotoTaken(val file: Uri) : Output()
        data class ShowError(val message: Text) : Output()
    }

    interface ParentListener {
        fun onTakePhotoOutput(output: Output)
    }
}
