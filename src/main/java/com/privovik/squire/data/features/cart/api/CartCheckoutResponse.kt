/*
 * Decodes a cart checkout JSON response into nested, immutable Kotlin classes through
 * Moshi-generated adapters, with each @Json name giving the exact key that is read. The top-level
 * response holds the shop, the items with their barber, customer and appointment, the tips, the
 * refunds and a cost breakdown, and it reuses the Adjustment and Payment types from CartResponse.
 * The only behaviour beyond decoding is BarberResponse.toBarber, which turns a decoded barber into
 * the domain Barber by filling in defaults for the missing flags. Non-null properties without a
 * default must be present in the JSON, while nullable ones become null when their key is absent.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.common.time.UtcDateTime
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import logging.ErrorReporter
import java.time.Duration
import java.util.Currency

/**
 * Decoding needs the Moshi instance to supply adapters for Currency, Cost, the id types and the
 * other custom types, because the generated adapter asks Moshi for each of them. The three-state
 * Boolean? flags are kept as null here rather than defaulted, so callers have to choose their own
 * fallback.
 */
@JsonClass(generateAdapter = true)
data class CartCheckoutResponse(
    @Json(name = "id")
    val id: CartId,
    @Json(name = "currency")
    val currency: Currency,
    @Json(name = "shopId")
    val shopId: ShopId,

    @Json(name = "total")
    val total: Cost,
    @Json(name = "taxAmount")
    val taxAmount: Cost,
    @Json(name = "shop")
    val shop: ShopResponse,

    @Json(name = "payingCustomer")
    val payingCustomer: CustomerResponse?,

    @Json(name = "tips")
    val tips: List<Item.Tip>,
    @Json(name = "adjustments")
    val adjustments: List<CartResponse.Adjustment>,
    @Json(name = "refunds")
    val refunds: List<Refund>,
    @Json(name = "payments")
    val payments: List<CartResponse.Payment>,
    @Json(name = "items")
    val items: List<Item>,

    @Json(name = "breakdown")
    val breakdown: Breakdown,

    @Json(name = "canApplyPromotion")
    val canApplyPromotion: Boolean?,
    @Json(name = "canApplyLateTipping")
    val canApplyLateTipping: Boolean?,

    @Json(name = "availableTips")
    val availableTips: Map<String, List<Tip>>?

) {
    /**
     * A refund carries only an amount, so nothing here links it to a particular item or payment.
     */
    @JsonClass(generateAdapter = true)
    data class Refund(@Json(name = "amount") val amount: Cost)

    /**
     * Holds the tip options found in availableTips, which are grouped under string keys. It
     * differs from Item.Tip: the percentage may be null, and there is no id or barber.
     */
    @JsonClass(generateAdapter = true)
    data class Tip(
        @Json(name = "percentage") val percentage: Int?,
        @Json(name = "amount") val amount: Cost,
    )

    /**
     * Every per-item cost field is required, and subItems must be present but may be an empty
     * array; barber, customer and appointment may each be absent.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        @Json(name = "id")
        val id: CartItemId,
        @Json(name = "referenceId")
        val referenceId: String?,
        @Json(name = "barber")
        val barber: BarberResponse?,
        @Json(name = "customer")
        val customer: CustomerResponse?,
        @Json(name = "appointment")
        val appointment: AppointmentResponse?,
        @Json(name = "subItems")
        val subItems: List<SubItem>,
        @Json(name = "discountAmount")
        val discountAmount: Cost,
        @Json(name = "promoAmount")
        val promoAmount: Cost,
        @Json(name = "taxAmount")
        val taxAmount: Cost,
        @Json(name = "tipAmount")
        val tipAmount: Cost,
    ) {
        /**
         * The type is kept as a raw string, so no set of values is enforced while decoding.
         */
        @JsonClass(generateAdapter = true)
        data class SubItem(
            @Json(name = "id")
            val id: String,
            @Json(name = "referenceId")
            val referenceId: String?,
            @Json(name = "name")
            val name: String,
            @Json(name = "type")
            val type: String,
        )

        /**
         * Used for the top-level tips list, and ties each tip amount to a barber by BarberId.
         */
        @JsonClass(generateAdapter = true)
        data class Tip(
            @Json(name = "id")
            val id: CartItemId,
            @Json(name = "barberId")
            val barberId: BarberId,
            @Json(name = "amount")
            val amount: Cost,
        )

        /**
         * The JSON key appointment_service fills services, and a missing key gives an empty list.
         * Each of the eight Cost totals is required, so any one of them missing makes decoding of
         * the whole response fail.
         */
        @JsonClass(generateAdapter = true)
        data class AppointmentResponse(
            @Json(name = "id")
            val id: AppointmentId,
            @Json(name = "saleOrderId")
            val saleOrderId: String?,
            @Json(name = "dateTime")
            val dateTime: UtcDateTime,
            @Json(name = "endTime")
            val endTime: UtcDateTime,
            @Json(name = "duration")
            val duration: Duration,
            @Json(name = "appointment_service")
            val services: List<Service> = emptyList(),
            @Json(name = "confirmationCode")
            val confirmationCode: String,
            @Json(name = "totalCost")
            val totalCost: Cost,
            @Json(name = "costWithTaxes")
            val costWithTaxes: Cost,
            @Json(name = "costWithoutTaxes")
            val costWithoutTaxes: Cost,
            @Json(name = "totalWithTip")
            val totalWithTip: Cost,
            @Json(name = "totalCostNoTaxesAndDiscount")
            val totalCostNoTaxesAndDiscount: Cost,
            @Json(name = "totalCostNoDiscount")
            val totalCostNoDiscount: Cost,
            @Json(name = "totalCostWithoutTaxes")
            val totalCostWithoutTaxes: Cost,
            @Json(name = "refundedAmount")
            val refundedAmount: Cost,
            @Json(name = "canceledBy")
            val canceledBy: CanceledBy?,
            @Json(name = "allowAppointmentRating")
            val allowAppointmentRating: Boolean?,
            @Json(name = "appointmentRating")
            val appointmentRating: Int?,
        ) {
            // This is a plain class rather than a data class, so two instances compare by
            // identity, and that also affects equality of the AppointmentResponse that holds it.
            @JsonClass(generateAdapter = true)
            class CanceledBy(@Json(name="cancelBy") val cancelBy: UserId)

            // Also a plain class, so AppointmentResponse equality compares services by reference.
            // The JSON key desc maps to description.
            @JsonClass(generateAdapter = true)
            class Service(
                @Json(name = "id")
                val id: ServiceId,
                @Json(name = "referenceId")
                val referenceId: String?,
                @Json(name = "name")
                val name: String,
                @Json(name = "cost")
                val cost: Cost,
                @Json(name = "taxAmount")
                val taxAmount: Cost,
                @Json(name = "costWithoutTaxes")
                val costWithoutTaxes: Cost,
                @Json(name = "duration")
                val duration: Duration,
                @Json(name = "desc")
                val description: String?,
                @Json(name = "taxes")
                val taxes: List<Tax>,
            ) {
                /**
                 * Only the name and the addToPrice flag of each tax are carried here; the
                 * per-service amount is in the taxAmount of the enclosing Service.
                 */
                @JsonClass(generateAdapter = true)
                data class Tax(
                    @Json(name = "id")
                    val id: TaxId,
                    @Json(name = "name")
                    val name: String,
                    @Json(name = "addToPrice")
                    val addToPrice: Boolean,
                )
            }

        }

        /**
         * The JSON key instagram fills instagramNickName, and advanceCancelMins fills
         * advanceCancelMinutes. The keys instagramPhotos and videoUrl may be left out entirely
         * because they default to null.
         */
        @JsonClass(generateAdapter = true)
        data class BarberResponse(
            @Json(name = "id")
            val id: BarberId,
            @Json(name = "firstName")
            val firstName: String,
            @Json(name = "lastName")
            val lastName: String,
            @Json(name = "photos")
            val photos: List<PhotoResponse>?,
            @Json(name = "instagram")
            val instagramNickName: String?,
            @Json(name = "requirePasscode")
            val requirePasscode: Boolean?,
            @Json(name = "order")
            val order: Long,
            @Json(name = "allowMultipleServices")
            val allowMultipleServices: Boolean?,
            @Json(name = "advanceCancelMins")
            val advanceCancelMinutes: Long?,
            @Json(name = "advanceBookDays")
            val advanceBookDays: Int,

            @Json(name = "earlyTipping")
            val earlyTipping: Boolean?,
            @Json(name = "lateTipping")
            val lateTipping: Boolean?,
            @Json(name = "canCustomerCancel")
            val canCustomerCancel: Boolean?,
            @Json(name = "bookNoPay")
            val bookNoPay: Boolean?,
            @Json(name = "instagramPhotos")
            val instagramPhotos: List<PhotoResponse>? = null,
            @Json(name = "videoUrl")
            val videoUrl: String? = null,
        ) {
            /**
             * Nullable flags fall back differently: canCustomerCancel defaults to true, while
             * requirePasscode, allowMultipleServices, early and late tipping and bookNoPay default
             * to false. Only the first photo is kept, and it is null when photos is null or empty.
             * Reviews are always empty; instagram is the nickname with its photos, null without one.
             */
            fun toBarber() = Barber(
                id = id,
                order = order,
                name = Name(firstName, lastName),
                photo = photos
                    ?.firstOrNull()
                    ?.toPhoto(),
                reviews = listOf(),
                reviewSummary = null,
                instagram = instagramNickName?.let { Barber.Instagram(it, instagramPhotos.orEmpty().map { photo -> photo.toPhoto() }) },
                requirePasscode = requirePasscode == true,
                allowMultipleServices = allowMultipleServices ?: false,
                // A missing cancel window is reported and treated as zero minutes.
                advanceCancelMinutes = if (advanceCancelMinutes != null) {
                    // The null check above smart-casts the val from Long? to Long.
                    advanceCancelMinutes
                } else {
                    // This report is sent each time toBarber runs on such a barber, not once per
                    // decode.
                    ErrorReporter.report("advanceCancelMinutes is null for barber $id")
                    // The value is written as 0L so the branch stays a Long, matching the other
                    // branch.
                    0L
                },
                advanceBookDays = advanceBookDays,
                supportsEarlyTipping = earlyTipping == true,
                supportsLateTipping = lateTipping == true,
                customerCanCancel = canCustomerCancel ?: true,
                bookNoPay = bookNoPay ?: false,
                videoUrl = videoUrl,
            )
        }
    }

    /**
     * Every Cost total is required, while taxes may be left out and then falls back to an empty
     * list.
     */
    @JsonClass(generateAdapter = true)
    data class Breakdown(
        @Json(name = "totalFee") val totalFee: Cost,
        @Json(name = "discountAmount") val discountAmount: Cost,
        @Json(name = "promoAmount") val promoAmount: Cost,
        @Json(name = "customerBookingFee") val customerBookingFee: Cost,
        @Json(name = "totalChargeAmount") val totalChargeAmount: Cost,
        @Json(name = "taxes") val taxes: List<Tax> = emptyList(),
    ) {
        /**
         * A tax line at the order level, with an amount, unlike the per-service Tax, which has an
         * id and no amount.
         */
        @JsonClass(generateAdapter = true)
        data class Tax(
            @Json(name = "name") val name: String,
            @Json(name = "amount") val amount: Cost,
            @Json(name = "addToPrice") val addToPrice: Boolean,
        )
    }
}
