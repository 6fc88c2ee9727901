/*
 * Retrofit endpoints for appointments. All of them are suspend functions declared to return Try,
 * with paths relative to the API's base URL and ids filled in through @Path.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.appointments.SaleOrder
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AppointmentsV3Api {

    /**
     * Keyed by customer id, which AppointmentsRepository takes from the kept customer.
     */
    @GET("customers/{customerId}/booking-summary")
    suspend fun getCustomerBookingSummary(@Path("customerId") customerId: String): Try<CustomerBookingSummaryResponse>

    @GET("appointments/{appointmentId}")
    suspend fun getAppointment(@Path("appointmentId") appointmentId: String): Try<AppointmentResponse>

    @GET("appointments/{appointmentId}/sale-order")
    suspend fun getSaleOrder(@Path("appointmentId") appointmentId: String): Try<SaleOrder>

    /**
     * Both promo calls answer with the sale order after the change, not just a status.
     */
    @POST("appointments/{appointmentId}/promo")
    suspend fun addPromoCode(@Path("appointmentId") appointmentId: String, @Body request: AddPromoCodeRequest): Try<SaleOrder>

    @DELETE("appointments/{appointmentId}/promo")
    suspend fun removePromoCode(@Path("appointmentId") appointmentId: String): Try<SaleOrder>

    /**
     * Looks an appointment up by its confirmation code instead of its id.
     */
    @GET("appointments/code/{confirmationCode}")
    suspend fun getAppointmentByCode(@Path("confirmationCode") confirmationCode: String): Try<AppointmentResponse>

    @POST("appointments/{appointmentId}/cancel")
    suspend fun cancelAppointment(@Path("appointmentId") appointmentId: String): Try<AppointmentResponse>

    /**
     * Reschedule is a PUT on the appointment itself, with the new start time in the body.
     */
    @PUT("appointments/{appointmentId}")
    suspend fun rescheduleAppointment(
        @Path("appointmentId") appointmentId: String,
        @Body request: UpdateSingleApptRequest
    ): Try<AppointmentResponse>

    @POST("appointments/{appointmentId}/rating")
    suspend fun rateAppointment(@Path("appointmentId") appointmentId: String, @Body request: RateApptRequest): Try<AppointmentResponse>
}
