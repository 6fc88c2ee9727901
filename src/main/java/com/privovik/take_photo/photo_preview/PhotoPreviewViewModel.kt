/*
 * Maps each preview message directly to a NotifyParent effect with the matching output. The state
 * is a single object and never changes.
 */
package com.privovik.take_photo.photo_preview

import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.take_photo.photo_preview.PhotoPreview.Msg
import com.privovik.take_photo.photo_preview.PhotoPreview.Output
import com.privovik.take_photo.photo_preview.PhotoPreview.State
import javax.inject.Inject

internal class PhotoPreviewViewModel @Inject constructor(deps: PhotoPreview.Deps) : EffektViewModel<State, Msg, PhotoPreview.Deps>(
    initUpd = Upd(State, emptySet()),
    update = { msg, state ->
        val output = when (msg) {
            is Msg.UseClicked -> Output.Use(msg.file)
            Msg.CancelClicked -> Output.Cancel
        }
        Upd(state, setOf(PhotoPreview.Effects.NotifyParent(output)))
    },
    deps = deps,
)
