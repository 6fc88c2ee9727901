/*
 * Wraps AppointmentsV3Api and keeps every Try. Successes are mapped into Appointment.Booked or
 * CustomerBookingSummary, and failures are passed on unchanged. Sale-order calls return the API's
 * Try<SaleOrder> as is.
 */
package com.privovik.squire.data.features.appointments

import com.privovik.common.time.UtcDateTime
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.appointments.api.AppointmentResponse
import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import com.privovik.squire.data.features.appointments.api.CustomerBookingSummaryResponse
import com.privovik.squire.data.features.appointments.api.RateApptRequest
import com.privovik.squire.data.features.appointments.api.UpdateSingleApptRequest
import com.privovik.squire.data.repositories.CustomerRepository
import java.time.ZonedDateTime

class AppointmentsRepository(private val api: AppointmentsV3Api, private val customerRepository: CustomerRepository) {

    suspend fun getCustomerBookingSummary(): Try<CustomerBookingSummary> {
        // With no kept customer this fails at once, without a network call.
        val customer = customerRepository.currentCustomer() ?: return Try.Failure(IllegalStateException("No customer is signed in"))
        return when (val result = api.getCustomerBookingSummary(customer.id)) {
            is Try.Success -> Try.Success(result.value.toSummary())
            is Try.Failure -> result
        }
    }

    suspend fun getAppointment(appointmentId: String) = api.getAppointment(appointmentId).booked()

    suspend fun getSaleOrder(appointmentId: String) = api.getSaleOrder(appointmentId)

    suspend fun removePromo(appointmentId: String) = api.removePromoCode(appointmentId)

    suspend fun cancel(appointmentId: String) = api.cancelAppointment(appointmentId).booked()

    suspend fun reschedule(appointmentId: String, dateTime: ZonedDateTime) =
        api.rescheduleAppointment(appointmentId, UpdateSingleApptRequest(UtcDateTime(dateTime.toInstant()))).booked()

    suspend fun rate(appointmentId: String, rating: Int) = api.rateAppointment(appointmentId, RateApptRequest(rating)).booked()

    /**
     * Only the success value is converted; a Failure is returned as the same object, so its error
     * reaches the caller untouched.
     */
    private fun Try<AppointmentResponse>.booked(): Try<Appointment.Booked> = when (this) {
        is Try.Success -> Try.Success(value.toBooked())
        is Try.Failure -> this
    }

    private fun CustomerBookingSummaryResponse.toSummary(): CustomerBookingSummary {
        // Upcoming entries of all days are flattened in response order, so the first is the first
        // day's first entry.
        val upcoming = upcomingBookings.flatMap { it.entries }.map { it.toBooked() }
        val bookings = upcomingBookings.map { day ->
            val appointments = day.entries.map { CustomerBookingSummary.BookedAppointment.of(it) }
            // A day's booking shows its first entry and keeps them all. nextBooking below is the
            // first day's booking, or null when there are no upcoming days.
            CustomerBookingSummary.CustomerBooking(appointments.first(), appointments)
        }
        // The home's shown appointment is the first upcoming one. With none upcoming it falls back
        // to lastBooked's first entry, and to null when lastBooked is null or empty. For example,
        // no upcoming days and lastBooked with entries [a] gives a.toBooked().
        return CustomerBookingSummary(
            bookings.firstOrNull(), bookings,
            HomeAppointmentsInfo(
                state, message, upcoming.firstOrNull() ?: lastBooked?.entries?.firstOrNull()?.toBooked(),
                upcoming, pastBookings.flatMap { it.entries }.map { it.toBooked() }
            ),
            profileState.code, profileState.missingFields, profileState.customer?.toCustomer()
        )
    }
}
