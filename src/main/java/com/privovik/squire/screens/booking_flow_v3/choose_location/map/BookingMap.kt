package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The booking flow's view of this screen (owned with the screen): what it reports to the flow
 * and, where the flow shares one, its inputs. The screen's own state and messages come with it.
 */
object BookingMap {
    sealed class Input

    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 16)

    /** What the map asks of the whole booking flow. */
    sealed class GlobalOutput {
        data object ShowLocationPermissions : GlobalOutput()
    }

    interface GlobalParentListener {
        fun onBookingMapGlobalOutput(output: GlobalOutput)
    }
}
