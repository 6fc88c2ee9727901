/*
 * Models a code as either a promo code or a gift card, each wrapping one string.
 */
package com.privovik.squire.data.features.appointments

sealed class PromoOrGift {
    data class PromoCode(
        val promoCode: String
    ) : PromoOrGift()

    data class GiftCard(
        val giftCard: String
    ) : PromoOrGift()
}
