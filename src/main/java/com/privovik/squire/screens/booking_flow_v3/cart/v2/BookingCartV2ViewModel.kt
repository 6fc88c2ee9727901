/*
 * Runs the cart's update loop: each message turns the current cart state into a new state plus a
 * set of effects. Inputs from the parent replace parts of the state and emit no effects. User
 * actions become NotifyParent effects carrying an Output, so the cart forwards them rather than
 * acting on them. Actions that leave the cart (choosing a time, the next available time or adding
 * a guest) minimize it first. Confirmation and payment both send OnGoForwardClicked, and tips are
 * forwarded with their item index.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import androidx.lifecycle.SavedStateHandle

import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.mvu.v2.withEffects
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection

import javax.inject.Inject

/**
 * Initial state has an empty BookingOrderSelection, no current screen and no overlay, with
 * showBookNoPay read once from the feature config. The initial update also carries the three
 * subscription effects. The second constructor lambda wraps any given state with those same
 * subscriptions.
 */
class BookingCartV2ViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingCartV2.Deps,
) : EffektViewModel<BookingCartV2.State, BookingCartV2.Msg, BookingCartV2.Deps>(
    initialUpd = withEffects(
        state = BookingCartV2.State(
            info = BookingInfo(
                BookingOrderSelection()
            ),
            currentScreen = null,
            overlayShowing = null,
            showBookNoPay = FeatureConfig.bookNoPay.isEnabled(
                deps.configProvider
            ),
        ),
        effects = subscriptions(),
    ),
    { withEffects(state = it, effects = subscriptions()) },
    update = { msg, state ->
        when (msg) {
            is BookingCartV2.Msg.InputReceived -> when (val input = msg.input) {
                is BookingCartV2.Input.BookingInfoUpdated -> Upd(
                    state.copy(
                        info = input.bookingInfo,
                    ),
                    emptySet(),
                )
                is BookingCartV2.Input.ParentProcessing -> Upd(
                    state.copy(
                        parentProcessing = input.processing
                    ),
                    emptySet(),
                )
                is BookingCartV2.Input.CurrentScreenUpdated -> Upd(
                    state.minimized().copy(
                        currentScreen = input.screen
                    ),
                    emptySet(),
                )
                is BookingCartV2.Input.OverlayShowingUpdated -> Upd(
                    state.copy(
                        overlayShowing = input.showing
                    ),
                    emptySet(),
                )
                is BookingCartV2.Input.MinimizeCartIfPossible -> Upd(state.minimized(), emptySet())
                is BookingCartV2.Input.GANewFeatureModalShowing -> {
                    // Like the other parent inputs, this only stores a value and emits no effects.
                    // Among the inputs, only CurrentScreenUpdated and MinimizeCartIfPossible also
                    // minimize the cart.
                    Upd(
                        state.copy(
                            gaNewFeatureModalShowing = input.showing
                        ),
                        emptySet(),
                    )
                }
            }
            is BookingCartV2.Msg.OnTipSelected -> withEffect(
                state,
                BookingCartV2.Effects.NotifyParent(
                    output = BookingCartV2.Output.OnTipSelected(
                        tip = msg.tip,
                        itemIndex = msg.index
                    )
                )
            )
            is BookingCartV2.Msg.OnSelectNextAvailableTimeClicked -> withEffect(
                state.minimized(),
                BookingCartV2.Effects.NotifyParent(
                    output = BookingCartV2.Output.OnSelectNextAvailableTimeClicked
                )
            )
            is BookingCartV2.Msg.OnChooseTimeClicked -> withEffect(
                state.minimized(),
                BookingCartV2.Effects.NotifyParent(
                    output = BookingCartV2.Output.OnSelectTimeClicked
                )
            )
            is BookingCartV2.Msg.OnConfirmationClicked -> withEffect(
                state,
                BookingCartV2.Effects.NotifyParent(
                    output = BookingCartV2.Output.OnGoForwardClicked
                )
            )
            is BookingCartV2.Msg.OnCartExpanded -> {
                // Expanding asks the parent to approve the order only when it needs approval.
                if (state.info.orderSelection.needsApproval) {
                    withEffect(
                        state,
                        BookingCartV2.Effects.NotifyParent(
                            output = BookingCartV2.Output.OnApproveOrder
                        )
                    )
                } else {
                    // Without approval pending, expanding changes nothing and emits nothing.
                    Upd(state, emptySet())
                }
            }
            is BookingCartV2.Msg.OnCartMinimized -> {
                // needsApproval is read from the state before minimizing, whereas
                // OnMinimizeCartClicked reads it from the minimized state. Both send
                // OnDisapproveOrder when it is set.
                state.minimized().let { minimizedState ->
                    Upd(
                        minimizedState,
                        if (state.info.orderSelection.needsApproval) {
                            setOf(
                                BookingCartV2.Effects.NotifyParent(
                                    output = BookingCartV2.Output.OnDisapproveOrder
                                )
                            )
                        } else {
                            emptySet()
                        }
                    )
                }
            }

            is BookingCartV2.Msg.OnPaymentClicked -> withEffect(
                state,
                BookingCartV2.Effects.NotifyParent(
                    output = BookingCartV2.Output.OnGoForwardClicked
                )
            )
            is BookingCartV2.Msg.OnDeleteCart -> withEffect(
                state,
                BookingCartV2.Effects.NotifyParent(
                    output = BookingCartV2.Output.OnDeleteCart
                )
            )
            is BookingCartV2.Msg.OnAddGuestClicked -> withEffect(
                state.minimized(),
                BookingCartV2.Effects.NotifyParent(
                    output = BookingCartV2.Output.OnAddGuestClicked
                )
            )
            is BookingCartV2.Msg.OnMinimizedCartClicked -> {
                // Marks the cart expanded only if it is not already, keeping the same state
                // instance otherwise, then always notifies the parent. For example,
                // cartExpanded=false becomes true, and true stays true.
                state.let {
                    if (!state.info.cartExpanded) state.copy(
                        info = state.info.copy(cartExpanded = true)
                    ) else state
                }.let { state ->
                    withEffect(
                        state,
                        BookingCartV2.Effects.NotifyParent(
                            output = BookingCartV2.Output.OnMinimizedCartClicked
                        )
                    )
                }
            }
            is BookingCartV2.Msg.OnMinimizeCartClicked -> {
                // This state shadows the outer one, so both the approval check and the returned
                // state use the minimized value.
                state.minimized().let { state ->
                    if (state.info.orderSelection.needsApproval) {
                        withEffect(
                            state,
                            BookingCartV2.Effects.NotifyParent(
                                output = BookingCartV2.Output.OnDisapproveOrder
                            )
                        )
                    } else {
                        Upd(state, emptySet())
                    }
                }
            }
        }
    },
    deps,
    savedStateHandle,
) {
    companion object {
        /**
         * Builds a new set on each call. It is used both in the initial update and for a supplied
         * state, so either start subscribes to inputs, current screen and overlay changes.
         */
        private fun subscriptions(): Set<BookingCartV2.Effects> = setOf(
            BookingCartV2.Effects.SubscribeToInputs,
            BookingCartV2.Effects.SubscribeToCurrentScreenInput,
            BookingCartV2.Effects.SubscribeToOverlayShowing,
        )
    }
}
