package com.privovik.squire.screens.booking_flow_v3.booking

/**
 * The booking flow's contract as the root flow uses it: what it reports to its parent. The flow's
 * own state and messages come with the flow.
 */
object BookingFlow {

    sealed class Output

    interface ParentListener {
        fun onBookingFlowOutput(output: Output)
    }
}
