package com.privovik.squire.data.features.tips

import android.os.Parcelable
import com.privovik.common.Money
import kotlinx.parcelize.Parcelize

/**
 * A tip for a barber: one of the shop's presets or an amount the customer typed. Smallest form
 * written so BookingOrder compiles: the members the cart mapper and BookingOrder use.
 */
sealed class Tip : Parcelable {
    abstract val money: Money

    @Parcelize
    data class Predefined(val percentage: Int, override val money: Money) : Tip()

    @Parcelize
    data class Custom(override val money: Money) : Tip()
}
