package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.squire.data.features.services.Service

/**
 * The booking flow's view of this screen (owned with the screen): what it reports to the flow
 * and, where the flow shares one, its inputs. The screen's own state and messages come with it.
 */
object BookingChooseService {
    sealed class Output {
        data class ServicesSelected(val services: List<Service>) : Output()
        data object Back : Output()
    }

    interface ParentListener {
        fun onBookingChooseServiceOutput(output: Output)
    }
}
