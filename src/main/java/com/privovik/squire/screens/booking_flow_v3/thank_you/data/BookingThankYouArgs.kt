package com.privovik.squire.screens.booking_flow_v3.thank_you.data

import android.os.Parcelable
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import kotlinx.parcelize.Parcelize

/** The order just booked (or put on the waiting list) and how it was paid. */
@Parcelize
data class BookingThankYouArgs(val order: BookingOrder, val paymentMethod: PaymentMethod?) : Parcelable
