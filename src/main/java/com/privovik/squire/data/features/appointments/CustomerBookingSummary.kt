package com.privovik.squire.data.features.appointments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A customer's bookings as the home screens show them. Smallest form written for the home flow (the
 * data layer has only CustomerBookingSummaryResponse yet): only the members its callers read.
 */
@Parcelize
data class CustomerBookingSummary(
    val nextBooking: CustomerBooking?,
    val bookings: List<CustomerBooking>,
) : Parcelable {

    @Parcelize
    data class CustomerBooking(
        val appointment: BookedAppointment,
        val allAppointments: List<BookedAppointment>,
    ) : Parcelable

    @Parcelize
    data class BookedAppointment(val id: String, val kycHash: String?) : Parcelable
}
