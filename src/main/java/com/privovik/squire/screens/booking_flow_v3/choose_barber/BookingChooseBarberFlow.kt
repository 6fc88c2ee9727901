package com.privovik.squire.screens.booking_flow_v3.choose_barber

import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo

/**
 * The booking flow's view of this screen (owned with the screen): what it reports to the flow
 * and, where the flow shares one, its inputs. The screen's own state and messages come with it.
 */
object BookingChooseBarberFlow {
    sealed class Output {
        data class BarberSelected(val barber: SelectedBarberInfo) : Output()
        data object Back : Output()
    }

    interface ParentListener {
        fun onBookingChooseBarberFlowOutput(output: Output)
    }
}
