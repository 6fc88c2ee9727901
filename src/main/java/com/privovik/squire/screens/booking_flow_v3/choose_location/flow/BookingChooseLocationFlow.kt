package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import com.privovik.squire.data.features.shops.Shop

/**
 * The booking flow's view of this screen (owned with the screen): what it reports to the flow
 * and, where the flow shares one, its inputs. The screen's own state and messages come with it.
 */
object BookingChooseLocationFlow {
    sealed class Output {
        data class LocationSelected(val shop: Shop) : Output()
        data object Back : Output()
    }

    interface ParentListener {
        fun onBookingChooseLocationFlowOutput(output: Output)
    }
}
