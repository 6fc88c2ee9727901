/*
 * Builds the screen's state from the injected barber args and turns a click into an Instagram open
 * effect. Initial state and init produce no effects; only OnInstagramInfoClicked with a usable
 * handle emits one.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.withEffect
import com.privovik.mvu.v2.withEffects
import javax.inject.Inject

class BookingChooseBarberInstagramInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingChooseBarberInstagramInfo.Deps
) : EffektViewModel<BookingChooseBarberInstagramInfo.State, BookingChooseBarberInstagramInfo.Msg, BookingChooseBarberInstagramInfo.Deps>(
    BookingChooseBarberInstagramInfo.State(
        instagramPhotos = deps.args.barber.instagram?.photos.orEmpty().take(6),
        instagramHandle = deps.args.barber.instagram?.nickName
    ).withEffects(emptySet()),
    { state -> state.withEffects(emptySet()) },
    { msg, state ->
        when (msg) {
            is BookingChooseBarberInstagramInfo.Msg.OnInstagramInfoClicked -> {
                val link = state.instagramHandle
                // A null, empty or whitespace-only handle, e.g. "  ", leaves state unchanged with
                // no effect.
                if (link.isNullOrBlank()) {
                    state.withEffects(emptySet())
                } else {
                    state.withEffect(BookingChooseBarberInstagramInfo.Effects.OpenInstagram(link))
                }
            }
        }
    },
    deps,
    savedStateHandle
)
