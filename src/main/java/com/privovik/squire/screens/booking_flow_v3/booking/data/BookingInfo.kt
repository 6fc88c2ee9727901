package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcelable
import com.privovik.squire.data.features.cart.CartInfo
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import kotlinx.parcelize.Parcelize

/**
 * The flow's booking as the cart shows it: the selection and, once made, the backend's cart, and how it is paid.
 * [isLocked] keeps the cart from being changed; [isVideoConsultationOnly] marks a booking of video
 * consultations only (the shops here offer none).
 */
@Parcelize
data class BookingInfo(
    val orderSelection: BookingOrderSelection,
    val cartInfo: CartInfo? = null,
    val paymentMethod: PaymentMethod? = null,
    val cartExpanded: Boolean = false,
    val isLocked: Boolean = false,
    val isVideoConsultationOnly: Boolean = false,
    /** The signed-out customer's details, given on the confirmation. */
    val contactInformation: ContactInformation.State? = null,
) : Parcelable
