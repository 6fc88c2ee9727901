package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcelable
import com.privovik.squire.data.features.tips.Tip
import java.util.Currency
import kotlinx.parcelize.Parcelize

/**
 * The tips offered for one booked appointment and the one chosen. Smallest form written so
 * BookingOrder compiles: the fields the cart mapper fills.
 */
@Parcelize
data class TipInfo(
    val predefinedTips: List<Tip.Predefined>,
    val currency: Currency,
    val customTip: Tip.Custom?,
    val selectedTip: Tip?,
    val isEarlyTippingShop: Boolean,
    val tipId: String?,
) : Parcelable
