package com.privovik.squire.screens.booking_flow_v3.choose_location.about


/**
 * The booking flow's view of this screen (owned with the screen): what it reports to the flow
 * and, where the flow shares one, its inputs. The screen's own state and messages come with it.
 */
object BookingAboutLocation {
    sealed class Output {
        data object Close : Output()
    }

    interface ParentListener {
        fun onBookingAboutLocationOutput(output: Output)
    }
}
