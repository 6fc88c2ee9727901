package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcelable
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop
import kotlinx.parcelize.Parcelize

/**
 * Where the booking flow starts: a shop (and barber, and services) already known, or choosing the
 * location first; with [rescheduleAppointmentId] it only picks a new time for that appointment.
 */
@Parcelize
data class BookingFlowArgs(
    val shop: Shop? = null,
    val barber: Barber? = null,
    val bookButtonTapped: Boolean = false,
    val services: List<Service>? = null,
    val rescheduleAppointmentId: String? = null,
) : Parcelable
