/*
 * Serializable model of an appointment's sale order, parcelled whole through
 * SerializableParcelable. Every nested type here implements Serializable, so the whole tree can be
 * written. Items carry each appointment's barber, services, times, prices and rating. Costs breaks
 * the order's money into taxes, fees, tips, refunds, discounts and promo, and PaymentInfo lists
 * the payments.
 */
package com.privovik.squire.data.features.appointments

import com.privovik.common.Money
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo
import com.privovik.squire.data.features.common.SerializableParcelable
import com.privovik.squire.data.features.common.serializableCreator
import java.io.Serializable
import java.time.ZoneId
import java.util.Currency

/**
 * The sale order an appointment belongs to, as the appointment details show it: the shop, one item
 * an appointment of the order, the order's costs and its payments (AppointmentsV3Api.getSaleOrder).
 */
data class SaleOrder(
    val id: String,
    val status: Appointment.Status,
    val paymentStatus: Appointment.PaymentStatus,
    val shop: Shop,
    val items: List<Item>,
    val costs: Costs,
    val paymentInfo: PaymentInfo,
    val canAddPromoCode: Boolean,
) : SerializableParcelable() {

    /**
     * Only CANCELED counts; NO_SHOW and the other statuses are not cancelled.
     */
    val isCancelled: Boolean get() = status == Appointment.Status.CANCELED

    /**
     * True only for PAID; PREPAID, REFUNDED, UNPAID and UNKNOWN all give false.
     */
    fun isPaid(): Boolean = paymentStatus == Appointment.PaymentStatus.PAID

    data class Shop(
        val id: String,
        val name: String,
        val phone: String?,
        val address: String?,
        val staticMapUrl: String?,
        val zoneId: ZoneId,
        val currency: Currency,
        val settings: Settings,
        val location: LatLon? = null,
    ) : Serializable {
        /**
         * reviewsEnabled is nullable, so readers choose what a missing setting means.
         */
        data class Settings(val reviewsEnabled: Boolean?) : Serializable
    }

    /**
     * appointmentId ties each item back to its appointment, and an order holds a list of them.
     */
    data class Item(
        val itemId: String,
        val appointmentId: String,
        val schedulingId: String,
        val barber: Barber?,
        val services: List<Service>,
        val startTime: ShopDateTime,
        val endTime: ShopDateTime,
        val prices: Prices,
        val ratingInfo: RatingInfo,
    ) : Serializable

    data class Barber(val name: Name, val photo: Photo?, val id: String? = null) : Serializable

    data class Service(val name: String, val id: String? = null) : Serializable

    data class Prices(val subtotal: Money, val total: Money) : Serializable

    data class RatingInfo(val canBeRated: Boolean, val rating: Int?) : Serializable

    data class Costs(
        val total: Cost,
        val taxes: Taxes,
        val fees: Cost,
        val tips: Cost,
        val refunds: Cost,
        val discounts: Discounts,
        val promo: Cost,
    ) : Serializable {
        data class Cost(val amount: Money) : Serializable
        data class Taxes(val amount: Money, val items: List<Tax>) : Serializable
        data class Tax(val name: String, val amount: Money) : Serializable
        /**
         * Discounts holds only the membership discount; the promo discount is Costs.promo.
         */
        data class Discounts(val membership: Cost) : Serializable
    }

    data class PaymentInfo(val payments: List<Payment>) : Serializable

    data class Payment(val type: Appointment.PaymentType, val amount: Money, val isCompleted: Boolean, val last4: String?) : Serializable

    /**
     * Static CREATOR for Android's Parcelable lookup, built by serializableCreator.
     */
    companion object {
        @JvmField
        val CREATOR = serializableCreator<SaleOrder>()
    }
}
