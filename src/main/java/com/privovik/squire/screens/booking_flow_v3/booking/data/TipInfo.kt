package com.privovik.squire.screens.booking_flow_v3.booking.data

import com.privovik.common.Money
import com.privovik.squire.data.features.common.SerializableParcelable
import com.privovik.squire.data.features.common.serializableCreator
import com.privovik.squire.data.features.tips.Tip
import java.util.Currency

/** The tip choices of one appointment and the one chosen; [tipId] names a tip already paid. */
data class TipInfo(
    val predefinedTips: List<Tip.Predefined>,
    val currency: Currency,
    val customTip: Tip.Custom?,
    val selectedTip: Tip?,
    val isEarlyTippingShop: Boolean,
    val tipId: String?
) : SerializableParcelable() {
    companion object {
        @JvmField
        val CREATOR = serializableCreator<TipInfo>()
    }
}

/** What the cart costs before and after discounts, taxes, tips and fees. */
data class PriceInformation(val subtotal: Money, val total: Money) : SerializableParcelable() {
    companion object {
        @JvmField
        val CREATOR = serializableCreator<PriceInformation>()
    }
}
