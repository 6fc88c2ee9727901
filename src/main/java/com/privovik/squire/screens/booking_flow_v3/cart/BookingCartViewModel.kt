/*
 * Keeps the booking cart screen's state and turns its messages into either state changes or
 * notices to the parent flow. EffektViewModel receives four things: an initial state, a function
 * that requests subscriptions again for a given state, an update function, and the deps with the
 * saved state handle. Data arrives through subscription effects as Input messages. User actions
 * leave only as NotifyParent effects.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import androidx.lifecycle.SavedStateHandle
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.mvu.v2.withEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import javax.inject.Inject

/**
 * The initial state has an empty order selection and no current screen or overlay. It shows delete
 * only when the bookNoPay flag is on in deps.configProvider. The initial state and the
 * state-taking function ask for the same three subscriptions, so inputs, the current screen and
 * the overlay keep arriving. In the update, each Input case copies one field and emits no effect.
 * Every other message keeps the state unchanged and emits one NotifyParent. OnConfirmationClicked
 * and OnPaymentClicked both become OnGoForwardClicked, so the parent cannot tell them apart.
 */
class BookingCartViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingCart.Deps
) : EffektViewModel<BookingCart.State, BookingCart.Msg, BookingCart.Deps>(

    BookingCart.State(
        bookingInfo = BookingInfo(BookingOrderSelection()),
        currentScreen = null,
        overlayShowing = null,
        shouldShowDelete = FeatureConfig.bookNoPay.isEnabled(deps.configProvider)
    ) withEffects setOf(BookingCart.Effects.SubscribeToInputs, BookingCart.Effects.SubscribeToCurrentScreenInput, BookingCart.Effects.SubscribeToOverlayShowing),

    { state ->
        state withEffects setOf(BookingCart.Effects.SubscribeToInputs, BookingCart.Effects.SubscribeToCurrentScreenInput, BookingCart.Effects.SubscribeToOverlayShowing)
    },

    { msg, state ->
        when (msg) {
            is BookingCart.Msg.InputReceived -> when (val input = msg.input) {
                is BookingCart.Input.BookingInfoUpdated -> Upd(state.copy(bookingInfo = input.bookingInfo), emptySet())
                is BookingCart.Input.CurrentScreenUpdated -> Upd(state.copy(currentScreen = input.currentScreen), emptySet())
                is BookingCart.Input.OverlayShowingUpdated -> Upd(state.copy(overlayShowing = input.overlayShowing), emptySet())
                is BookingCart.Input.ParentProcessing -> Upd(state.copy(isParentProcessing = input.isProcessing), emptySet())
            }
            is BookingCart.Msg.OnTipSelected -> state withEffect BookingCart.Effects.NotifyParent(BookingCart.Output.OnTipSelected(msg.tip))
            is BookingCart.Msg.OnSelectTimeClicked -> state withEffect BookingCart.Effects.NotifyParent(BookingCart.Output.OnSelectTimeClicked)
            is BookingCart.Msg.OnSelectNextAvailableTimeClicked -> state withEffect BookingCart.Effects.NotifyParent(BookingCart.Output.OnSelectNextAvailableTimeClicked)
            is BookingCart.Msg.OnConfirmationClicked -> state withEffect BookingCart.Effects.NotifyParent(BookingCart.Output.OnGoForwardClicked)
            is BookingCart.Msg.OnApproveOrder -> state withEffect BookingCart.Effects.NotifyParent(BookingCart.Output.OnApproveOrder)
            is BookingCart.Msg.OnDisapproveOrder -> state withEffect BookingCart.Effects.NotifyParent(BookingCart.Output.OnDisapproveOrder)
            is BookingCart.Msg.OnPaymentClicked -> state withEffect BookingCart.Effects.NotifyParent(BookingCart.Output.OnGoForwardClicked)
            is BookingCart.Msg.OnDeleteCart -> state withEffect BookingCart.Effects.NotifyParent(BookingCart.Output.OnDeleteCart)
        }
    },

    deps,
    savedStateHandle

)
