package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcelable
import com.privovik.common.data.payment.cards.PaymentCard as Card
import kotlinx.parcelize.Parcelize

/** How the customer pays for the booking. */
sealed class PaymentMethod : Parcelable {
    @Parcelize
    data object GooglePay : PaymentMethod()

    sealed class PayInPerson : PaymentMethod() {
        @Parcelize
        data class CardOnFile(val card: Card) : PayInPerson()
    }

    /** A card saved with the backend. */
    @Parcelize
    data class PaymentCard(val card: Card) : PaymentMethod()

    /** A card just entered, tokenized by the card vault as [token]. */
    @Parcelize
    data class StripeCard(val token: String, val last4: String, val brand: Card.Brand) : PaymentMethod()
}
