package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.data.features.shops.Shop
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The booking flow's view of this screen (owned with the screen): what it reports to the flow
 * and, where the flow shares one, its inputs. The screen's own state and messages come with it.
 */
object BookingChooseLocation {
    sealed class Input

    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 16)

    /** The shops the location step found, shared with the map. */
    class ChooseLocationShops : MutableSharedFlow<List<Shop>> by MutableSharedFlow(replay = 1)
}
