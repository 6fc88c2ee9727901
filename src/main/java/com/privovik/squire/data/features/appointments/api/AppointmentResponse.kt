/*
 * Moshi shapes of the appointment and booking-summary JSON. toBooked turns one appointment into
 * Appointment.Booked, and AppointmentsRepository flattens the summary's day groups into the home's
 * models.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.Money
import com.privovik.common.time.UtcDateTime
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.HomeAppointmentsInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import java.time.ZoneId
import java.util.Currency

/**
 * Times arrive in UTC and timezone names the shop's zone. Both toBooked and BookedAppointment.of
 * use this zoneId to get shop-local times.
 */
data class AppointmentResponse(
    @Json(name = "id") val id: String,
    @Json(name = "confirmationCode") val confirmationCode: String,
    @Json(name = "status") val status: Appointment.Status,
    @Json(name = "paymentStatus") val paymentStatus: Appointment.PaymentStatus,
    @Json(name = "paymentType") val paymentType: Appointment.PaymentType,
    @Json(name = "dateTime") val dateTime: UtcDateTime,
    @Json(name = "endTime") val endTime: UtcDateTime,
    @Json(name = "shopId") val shopId: String,
    @Json(name = "shopName") val shopName: String,
    @Json(name = "timezone") val zoneId: ZoneId,
    @Json(name = "barberId") val barberId: String?,
    @Json(name = "barberName") val barberName: String?,
    @Json(name = "services") val services: List<String>,
    @Json(name = "currency") val currency: Currency,
    @Json(name = "costs") val costs: CostsResponse,
    @Json(name = "canCancel") val canCancel: Boolean,
    @Json(name = "allowAppointmentRating") val allowAppointmentRating: Boolean?,
    @Json(name = "appointmentRating") val appointmentRating: Int?,
    @Json(name = "platform") val platform: Platform,
    @Json(name = "customerId") val customerId: String? = null,
    @Json(name = "reviewedAt") val reviewedAt: UtcDateTime? = null,
    /** A guest's booking: the hash that makes its customer known for the KYC sign-in. */
    @Json(name = "kycHash") val kycHash: String? = null,
) {
    /**
     * total is a bare Long; toBooked pairs it with the currency field to make Money.
     */
    data class CostsResponse(
        @Json(name = "total") val total: Long,
        @Json(name = "discounts") val discounts: Discounts
    ) {
        data class Discounts(@Json(name = "breakdown") val breakdown: List<DiscountBreakdownItem>) {
            data class DiscountBreakdownItem(@Json(name = "type") val type: Type, @Json(name = "amount") val amount: Long) {
                /**
                 * UNKNOWN carries no JSON name, unlike promo and membership.
                 */
                enum class Type { @Json(name = "promo") PROMO, @Json(name = "membership") MEMBERSHIP, UNKNOWN }
            }
        }
    }

    enum class Platform { @Json(name = "android") Android, @Json(name = "ios") Ios, @Json(name = "web") Web, Other }

    /**
     * Start and end both use zoneId, so the booking shows the shop's times wherever it is read.
     * canRate is true only when allowAppointmentRating is true, so a null or missing value counts
     * as false. paymentType, platform, discounts, customerId, reviewedAt and kycHash are not
     * carried into Booked.
     */
    fun toBooked() = Appointment.Booked(
        id = id,
        confirmationCode = confirmationCode,
        status = status,
        paymentStatus = paymentStatus,
        startTime = dateTime.toShopDateTime(zoneId),
        endTime = endTime.toShopDateTime(zoneId),
        shopId = shopId,
        shopName = shopName,
        barberId = barberId,
        barberName = barberName,
        serviceNames = services,
        total = Money(currency, costs.total),
        canCancel = canCancel,
        canRate = allowAppointmentRating == true,
        rating = appointmentRating
    )
}

/**
 * state and message go into HomeAppointmentsInfo. lastBooked is nullable and is the fallback when
 * no appointments are upcoming.
 */
@JsonClass(generateAdapter = true)
data class CustomerBookingSummaryResponse(
    @Json(name = "state") val state: HomeAppointmentsInfo.State,
    @Json(name = "message") val message: String,
    @Json(name = "profileState") val profileState: ProfileStateResponse,
    @Json(name = "lastBooked") val lastBooked: BookingDayEntriesResponse?,
    @Json(name = "upcomingAppointments") val upcomingBookings: List<BookingDayEntriesResponse>,
    @Json(name = "pastAppointments") val pastBookings: List<BookingDayEntriesResponse>
) {
    /**
     * One day's entries; the repository groups bookings by these days and flattens them for the
     * home lists.
     */
    @JsonClass(generateAdapter = true)
    data class BookingDayEntriesResponse(
        @Json(name = "day") val day: LocalDate,
        @Json(name = "entries") val entries: List<AppointmentResponse>
    )
}
