package com.privovik.squire.data.features.appointments

import android.os.Parcelable
import com.privovik.squire.data.features.appointments.api.ProfileStateResponse
import com.privovik.squire.data.features.customers.Customer
import kotlinx.parcelize.Parcelize

/**
 * A customer's bookings as the home screens show them (by day, the next first), the appointments of
 * the home screen, and what the profile still lacks (AppointmentsRepository).
 */
@Parcelize
data class CustomerBookingSummary(
    val nextBooking: CustomerBooking?,
    val bookings: List<CustomerBooking>,
    val appointments: HomeAppointmentsInfo? = null,
    val profileState: ProfileStateResponse.Code? = null,
    val missingFields: List<ProfileStateResponse.MissingField> = emptyList(),
    val customer: Customer? = null,
) : Parcelable {

    @Parcelize
    data class CustomerBooking(
        val appointment: BookedAppointment,
        val allAppointments: List<BookedAppointment>,
    ) : Parcelable

    @Parcelize
    data class BookedAppointment(val id: String, val kycHash: String?) : Parcelable
}
