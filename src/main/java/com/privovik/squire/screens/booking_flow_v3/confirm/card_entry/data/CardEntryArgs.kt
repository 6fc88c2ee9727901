package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data

import android.os.Parcelable
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import kotlinx.parcelize.Parcelize

/** Where card entry is opened from: the booking's confirmation, or the account's cards. */
sealed class CardEntryArgs : Parcelable {
    /** The signed-in customer the card is saved for; null while signed out. */
    abstract val userId: String?

    /** The card being changed, if any. */
    abstract val existingPaymentCardResource: String?

    /**
     * On the confirmation: [card] is the card entered before (for a retry), [inModal] keeps the
     * sheet up while the card is made.
     */
    @Parcelize
    data class BookingFlow(
        override val userId: String?,
        val inModal: Boolean = true,
        val card: PaymentMethod.StripeCard? = null,
        override val existingPaymentCardResource: String? = null,
        val isPayInPerson: Boolean = false,
        val isNewPaymentCardRequest: Boolean = false,
        val isFreeSessionEnforced: Boolean = false,
    ) : CardEntryArgs()

    /** From the account's cards: a card added for [userId]. */
    @Parcelize
    data class StandAlone(override val userId: String) : CardEntryArgs() {
        override val existingPaymentCardResource: String? get() = null
    }
}
