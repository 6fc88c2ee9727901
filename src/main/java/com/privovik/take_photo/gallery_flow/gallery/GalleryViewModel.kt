/*
 * Runs the gallery's state machine. It starts with photos null and a LoadPhotos effect. A
 * successful load becomes a list in which only the photo at DEFAULT_POSITION is selected. A tap
 * selects only the tapped photo. A failed thumbnail removes its photo, and if no selection is
 * left, the photo now at DEFAULT_POSITION is selected. Confirming sends the selected photo to the
 * parent and does nothing when none is selected.
 */
package com.privovik.take_photo.gallery_flow.gallery

import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updWith
import com.privovik.take_photo.gallery_flow.gallery.Gallery.Effects
import com.privovik.take_photo.gallery_flow.gallery.Gallery.Msg
import com.privovik.take_photo.gallery_flow.gallery.Gallery.State
import javax.inject.Inject
import logging.ErrorReporter

internal class GalleryViewModel @Inject constructor(deps: Gallery.Deps) : EffektViewModel<State, Msg, Gallery.Deps>(
    initUpd = State(null).updWith(Effects.LoadPhotos),
    update = { msg, state ->
        when (msg) {
            is Msg.PhotosLoaded -> when (val result = msg.result) {
                is Try.Success -> Upd(State(result.value.mapIndexed { i, photo ->
                    Gallery.SelectablePhotoInfo(photo, i == ChooseImageViewHolder.DEFAULT_POSITION)
                }), emptySet())
                is Try.Failure -> {
                    // The error is reported, and the gallery then shows as empty rather than
                    // loading, since photos that are null would keep the loading view up.
                    ErrorReporter.report(result.error)
                    Upd(State(emptyList()), emptySet())
                }
            }
            is Msg.PhotoClicked -> Upd(state.copy(photos = state.photos?.map { it.copy(isSelected = it.photo == msg.photo) }), emptySet())
            // A photo that can't be shown can't be chosen
            is Msg.PhotoLoadFailed -> Upd(state.copy(photos = state.photos?.filter { it.photo != msg.photo }?.let { left ->
                if (left.none { it.isSelected }) left.mapIndexed { i, p -> p.copy(isSelected = i == ChooseImageViewHolder.DEFAULT_POSITION) } else left
            }), emptySet())
            is Msg.ConfirmClicked -> state.selected?.let { state.updWith(Effects.NotifyParent(Gallery.Output.PhotoSelected(it))) }
                ?: Upd(state, emptySet())
        }
    },
    deps = deps,
)
