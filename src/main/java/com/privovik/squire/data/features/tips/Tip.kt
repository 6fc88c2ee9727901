package com.privovik.squire.data.features.tips

import com.privovik.common.Money
import com.privovik.squire.data.features.common.SerializableParcelable
import com.privovik.squire.data.features.common.serializableCreator

/** A tip for a barber: one of the shop's percentages, or an amount the customer typed. */
sealed class Tip : SerializableParcelable() {
    abstract val amount: Money

    data class Predefined(val percentage: Int?, override val amount: Money) : Tip() {
        companion object {
            @JvmField
            val CREATOR = serializableCreator<Predefined>()
        }
    }

    data class Custom(override val amount: Money) : Tip() {
        companion object {
            @JvmField
            val CREATOR = serializableCreator<Custom>()
        }
    }
}
