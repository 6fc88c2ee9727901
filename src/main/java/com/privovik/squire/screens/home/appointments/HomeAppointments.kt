package com.privovik.squire.screens.home.appointments

import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.shops.Shop

/**
 * The flagship home's appointments. Only what its parent (HomeMainFlow) hears is written here; its
 * view model and fragment are not in the tree.
 */
object HomeAppointments {

    sealed class Output {
        data class ViewAppointments(val upcomingAppointments: CustomerBookingSummary?) : Output()
        data class OpenAppointment(val bookedAppointment: CustomerBookingSummary.BookedAppointment) : Output()
        data class Rebook(val booking: CustomerBookingSummary.CustomerBooking) : Output()
        data class BookAtShop(val shop: Shop?) : Output()
        data object Refresh : Output()
    }

    interface ParentListener {
        fun onAppointmentsOutput(output: Output)
    }
}
