package com.privovik.squire.screens.booking_flow_v3.promo

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

/**
 * A fresh sheet starts idle, while a restored one has isApplying turned off so the button is
 * enabled again. update takes the cart id from deps.args.
 */
class BookingPromoCodeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingPromoCode.Deps,
) : EffektViewModel<BookingPromoCode.State, BookingPromoCode.Msg, BookingPromoCode.Deps>(
    Upd(BookingPromoCode.State()),
    { Upd(it.copy(isApplying = false)) },
    { msg, state -> BookingPromoCode.update(msg, state, deps.args) },
    deps, savedStateHandle,
)
