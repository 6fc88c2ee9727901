/*
 * Drives the map's location info panel as a message-update loop over a state holding a confirm
 * flag, the user's location and the chosen shop's info. It starts with empty state and asks for
 * two subscriptions, one to inputs and one to user-location updates. Input messages set or clear
 * the shop info, and location messages store the latest position. Confirming emits an output with
 * the chosen location, but only if shop info exists. Effects are returned next to the new state
 * rather than run here, and in this file only the start, the second lambda and confirmation
 * produce any.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updOf
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import javax.inject.Inject
import reporting.ErrorReporter

class BookingMapLocationInfoViewModel
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
        deps: BookingMapLocationInfo.Deps,
    ) : EffektViewModel<BookingMapLocationInfo.State, BookingMapLocationInfo.Msg, BookingMapLocationInfo.Deps>(
            updOf(
                BookingMapLocationInfo.State(
                    confirmVisible = false,
                    userLocation = null,
                    shopInfo = null,
                ),
                setOf(
                    BookingMapLocationInfo.Effects.SubscribeToInputs,
                    BookingMapLocationInfo.Effects.SubscribeToUserLocationUpdates,
                ),
            ),
            {
                // Keeps the given state unchanged and asks for both subscriptions again, so the
                // input and location streams are set up anew whenever the base class takes this
                // path.
                updOf(
                    it,
                    setOf(
                        BookingMapLocationInfo.Effects.SubscribeToInputs,
                        BookingMapLocationInfo.Effects.SubscribeToUserLocationUpdates,
                    ),
                )
            },
            { msg, state ->
                when (msg) {
                    is BookingMapLocationInfo.Msg.InputReceived -> {
                        when (msg.input) {
                            is BookingMapLocationInfo.Input.ChangeShop -> {
                                // The current confirmVisible flag is passed to shopInfoOf, so the
                                // built shop info carries the panel's present confirm setting,
                                // which no message in this update function changes.
                                Upd(
                                    state.copy(
                                        shopInfo =
                                            BookingAboutLocation.shopInfoOf(
                                                shop = msg.input.shop,
                                                state.confirmVisible,
                                            ),
                                    ),
                                    emptySet(),
                                )
                            }
                            // After this, an OnChooseConfirmed message finds no shop info and
                            // takes the reporting branch below instead of emitting a location.
                            BookingMapLocationInfo.Input.ClearShop -> {
                                Upd(
                                    state.copy(
                                        shopInfo = null,
                                    ),
                                    emptySet(),
                                )
                            }
                        }
                    }
                    BookingMapLocationInfo.Msg.OnChooseConfirmed -> {
                        // Shop info is the only source of the location to send, so the output
                        // exists only while a shop is selected, and the state itself is left
                        // unchanged.
                        state.shopInfo?.let {
                            Upd(
                                state,
                                setOf(
                                    BookingMapLocationInfo.Effects.SendOutput(
                                        BookingMapLocationInfo.Output.OnLocationSelected(
                                            location = it.location,
                                        ),
                                    ),
                                ),
                            )
                        } ?: run {
                            // Report the missing shop instead of crashing
                            ErrorReporter.report(AssertionException("Failed requirement"))
                            // State is returned as it was and no effects are requested, so a
                            // confirm without a shop does nothing visible.
                            Upd(state, emptySet())
                        }
                    }
                    is BookingMapLocationInfo.Msg.UserLocationChanged -> {
                        // Only userLocation changes and no effects follow, so the chosen shop info
                        // and confirm flag stay as they were.
                        Upd(
                            state.copy(
                                userLocation = msg.location,
                            ),
                            emptySet(),
                        )
                    }
                }
            },
            deps,
            savedStateHandle,
        )
