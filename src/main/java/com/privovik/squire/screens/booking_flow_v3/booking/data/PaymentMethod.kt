package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcelable
import com.privovik.common.data.payment.cards.StripeCardInfo
import com.privovik.common.data.payment.cards.PaymentCard as Card
import kotlinx.parcelize.Parcelize

/** How the customer pays for the booking. */
sealed class PaymentMethod : Parcelable {
    @Parcelize
    data object GooglePay : PaymentMethod()

    /** Booked now and paid at the shop; [cardOnFile] is the card kept for it, if any. */
    @Parcelize
    data class PayInPerson(val cardOnFile: CardOnFile?) : PaymentMethod() {
        sealed class CardOnFile : Parcelable {
            /** A card saved with the backend. */
            @Parcelize
            data class SquireCardOnFile(val card: PaymentCard) : CardOnFile()

            /** A card just entered, only tokenized. */
            @Parcelize
            data class StripeCardOnFile(val card: StripeCard) : CardOnFile()
        }
    }

    /** A card saved with the backend. */
    @Parcelize
    data class PaymentCard(val card: Card) : PaymentMethod()

    /** A card just entered, tokenized by the card vault as [token]. */
    @Parcelize
    data class StripeCard(val token: String, val cardInfo: StripeCardInfo) : PaymentMethod()
}

/** The saved card this pays with, if any. */
fun PaymentMethod.savedCard(): Card? = when (this) {
    is PaymentMethod.PaymentCard -> card
    is PaymentMethod.PayInPerson -> (cardOnFile as? PaymentMethod.PayInPerson.CardOnFile.SquireCardOnFile)?.card?.card
    else -> null
}

/** The card entered for the booking (only tokenized) this pays with, if any. */
fun PaymentMethod.stripeCard(): PaymentMethod.StripeCard? = when (this) {
    is PaymentMethod.StripeCard -> this
    is PaymentMethod.PayInPerson -> (cardOnFile as? PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile)?.card
    else -> null
}
