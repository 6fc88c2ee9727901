/*
 * Parcelable view of a customer's bookings for the home screens, built by
 * AppointmentsRepository.toSummary. It holds the bookings grouped by day, each with a shown
 * appointment, plus the home appointments info and the profile's state. BookedAppointment.of turns
 * an AppointmentResponse into a row and fixes its day and time in the shop's zone.
 */
package com.privovik.squire.data.features.appointments

import android.os.Parcelable
import com.privovik.squire.data.features.appointments.api.AppointmentResponse
import com.privovik.squire.data.features.appointments.api.ProfileStateResponse
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo
import com.privovik.squire.data.features.customers.Customer
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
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

    /**
     * date comes from the first appointment, so a booking's day is that entry's shop-local day.
     */
    @Parcelize
    data class CustomerBooking(
        val appointment: BookedAppointment,
        val allAppointments: List<BookedAppointment>,
    ) : Parcelable {
        /** The booking's day (its first appointment's). */
        val date: LocalDate get() = appointment.day
    }

    /** One appointment as the home's rows show it: when, where, with whom and for what; its code, customer and review. */
    @Parcelize
    data class BookedAppointment(
        val id: String,
        val kycHash: String?,
        val day: LocalDate,
        val time: LocalTime,
        val shop: Shop,
        val barber: Barber?,
        val services: List<Service>,
        val confirmationCode: String? = null,
        val customerId: String? = null,
        val reviewedAt: Instant? = null,
    ) : Parcelable {
        companion object {
            fun of(response: AppointmentResponse, kycHash: String? = null): BookedAppointment {
                // The UTC start is converted with the appointment's own zone, so day and time are
                // the shop's local ones, not the device's.
                val start = response.dateTime.toShopDateTime(response.zoneId).localDateTime
                // The shop gets only its id and name; its image and both address fields stay null.
                return BookedAppointment(
                    response.id, kycHash, start.toLocalDate(), start.toLocalTime(),
                    Shop(response.shopId, response.shopName, null, Address(null, null)),
                    response.barberId?.let { id ->
                        val name = response.barberName.orEmpty().trim()
                        // The trimmed barber name splits at its first space: "John Ray Smith"
                        // gives first "John" and last "Ray Smith". A one-word name gives an empty
                        // last name, and a null name gives two empty strings. Without a barberId
                        // there is no barber at all.
                        Barber(id, Name(name.substringBefore(' '), name.substringAfter(' ', "")), null)
                    },
                    response.services.map { Service(it) },
                    response.confirmationCode, response.customerId, response.reviewedAt?.instant,
                )
            }
        }
    }

    @Parcelize
    data class Shop(val id: String, val name: String, val imageUrl: String?, val address: Address) : Parcelable

    @Parcelize
    data class Address(val firstLine: String?, val city: String?) : Parcelable {
        /**
         * The second address line is the city alone; with a null city it is null.
         */
        fun secondLine(): String? = city
    }

    @Parcelize
    data class Barber(val id: String, val name: Name, val photo: Photo?) : Parcelable

    @Parcelize
    data class Service(val name: String) : Parcelable
}
