/*
 * Groups the appointment enums the JSON uses and Booked, the appointment model that
 * AppointmentResponse.toBooked fills. Booked is parcelled through SerializableParcelable.
 */
package com.privovik.squire.data.features.appointments

import com.privovik.common.Money
import com.privovik.common.time.ShopDateTime
import com.squareup.moshi.Json
import com.privovik.squire.data.features.common.SerializableParcelable
import com.privovik.squire.data.features.common.serializableCreator

object Appointment {

    /** Written in lower case ("booked", "canceled", …) by AppointmentStatusJsonAdapter. */
    enum class Status { BOOKED, CONFIRMED, CHECKED_IN, COMPLETED, CANCELED, NO_SHOW, UNKNOWN }

    /** Written in lower case by AppointmentPaymentStatusJsonAdapter. */
    enum class PaymentStatus { UNPAID, PREPAID, PAID, REFUNDED, UNKNOWN }

    /**
     * Only Card, Cash and GiftCard carry JSON names (card, cash, gift_card); Unknown has none.
     */
    enum class PaymentType {
        @Json(name = "card") Card,
        @Json(name = "cash") Cash,
        @Json(name = "gift_card") GiftCard,
        Unknown
    }

    /** An appointment the customer has, as the home and appointment screens show it. */
    data class Booked(
        val id: String,
        val confirmationCode: String,
        val status: Status,
        val paymentStatus: PaymentStatus,
        val startTime: ShopDateTime,
        val endTime: ShopDateTime,
        val shopId: String,
        val shopName: String,
        val barberId: String?,
        val barberName: String?,
        val serviceNames: List<String>,
        val total: Money,
        val canCancel: Boolean,
        val canRate: Boolean,
        val rating: Int?
    ) : SerializableParcelable() {
        companion object {
            @JvmField
            val CREATOR = serializableCreator<Booked>()
        }
    }
}
