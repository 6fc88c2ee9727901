/*
 * A saved payment card and the backend's JSON form of one. Moshi reads PaymentCardResponse, where
 * the brand and card numbers sit inside details. toPaymentCard flattens this into the parcelable
 * PaymentCard and maps the brand by its constant name.
 */
package com.privovik.common.data.payment.cards

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentCard(
    val id: String,
    val customerId: String,
    val brand: Brand,
    val isDefault: Boolean,
    val last4: String,
    val expirationMonth: Int,
    val expirationYear: Int
) : Parcelable {
    /** Order matters: PaymentCardsDao_Impl stores a brand by its position. */
    enum class Brand {
        AMEX, AMERICAN_EXPRESS, APPLE_PAY, DINERS_CLUB, DISCOVER, GOOGLE_PAY, JCB, MASTER_CARD, UNION_PAY, VISA, UNKNOWN
    }
}

data class PaymentCardResponse(
    @Json(name = "id") val id: String,
    @Json(name = "customerId") val customerId: String,
    @Json(name = "isDefault") val isDefault: Boolean,
    @Json(name = "details") val details: Details
) {
    data class Details(
        @Json(name = "brand") val brand: Brand,
        @Json(name = "last4") val last4: String,
        @Json(name = "expMonth") val expMonth: Int,
        @Json(name = "expYear") val expYear: Int
    ) {
        /** Written as the card network's lower-case name (PaymentCardResponseBrandJsonAdapter). */
        enum class Brand(val value: String) {
            AMEX("amex"), DINERS_CLUB("diners"), DISCOVER("discover"), JCB("jcb"), MASTER_CARD("mastercard"),
            UNION_PAY("unionpay"), VISA("visa"), APPLE_PAY("apple_pay"), GOOGLE_PAY("google_pay"), UNKNOWN("unknown")
        }
    }

    /**
     * Each detail field moves to the top level, for example expMonth to expirationMonth. Parameter
     * order follows PaymentCard's constructor.
     */
    fun toPaymentCard() = PaymentCard(id, customerId, details.brand.toBrand(), isDefault, details.last4, details.expMonth, details.expYear)
}

/**
 * Matches by constant name, so each response brand needs a PaymentCard constant spelled the same
 * way. For example, JSON "mastercard" becomes MASTER_CARD in both enums. AMERICAN_EXPRESS has no
 * response counterpart, so this mapping never produces it.
 */
fun PaymentCardResponse.Details.Brand.toBrand(): PaymentCard.Brand = PaymentCard.Brand.valueOf(name)
