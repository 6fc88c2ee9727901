package com.privovik.squire.screens.appointment_lookup

import com.privovik.squire.data.features.appointments.CustomerBookingSummary

/**
 * The appointment lookup's contract as the root flow uses it: what it reports to its parent. The
 * screen's own state and messages come with the screen.
 */
object AppointmentLookup {

    sealed class Output {
        data class BookingFound(val customerBookingSummary: CustomerBookingSummary) : Output()
    }

    interface ParentListener {
        fun onAppointmentLookupOutput(output: Output)
    }
}
