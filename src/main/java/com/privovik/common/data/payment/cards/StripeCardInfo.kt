package com.privovik.common.data.payment.cards

import android.os.Parcelable
import com.stripe.android.model.CardBrand
import com.stripe.android.model.CardParams
import kotlinx.parcelize.Parcelize

/** What the app keeps of a card typed into Stripe's card widget: brand, last four digits and expiry. */
@Parcelize
data class StripeCardInfo(val brand: PaymentCard.Brand, val last4: String, val expMonth: Int, val expYear: Int) : Parcelable

/** The card's info from the widget's [params] (their public parameter map holds the expiry). */
fun stripeCardInfoOf(params: CardParams): StripeCardInfo = params.typeDataParams.let { map ->
    StripeCardInfo(
        when (params.brand) {
            CardBrand.Visa -> PaymentCard.Brand.VISA
            CardBrand.MasterCard -> PaymentCard.Brand.MASTER_CARD
            CardBrand.AmericanExpress -> PaymentCard.Brand.AMEX
            CardBrand.Discover -> PaymentCard.Brand.DISCOVER
            CardBrand.JCB -> PaymentCard.Brand.JCB
            CardBrand.DinersClub -> PaymentCard.Brand.DINERS_CLUB
            CardBrand.UnionPay -> PaymentCard.Brand.UNION_PAY
            else -> PaymentCard.Brand.UNKNOWN
        },
        params.last4.orEmpty(),
        map["exp_month"] as Int,
        map["exp_year"] as Int,
    )
}
