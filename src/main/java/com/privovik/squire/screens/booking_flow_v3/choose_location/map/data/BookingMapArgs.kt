package com.privovik.squire.screens.booking_flow_v3.choose_location.map.data

import android.os.Parcelable
import com.privovik.squire.data.features.shops.Shop
import kotlinx.parcelize.Parcelize

/** What the map shows: every shop of the location list, or one shop. */
sealed class BookingMapArgs : Parcelable {
    @Parcelize
    data object AllShops : BookingMapArgs()

    @Parcelize
    data class JustOneShop(val shop: Shop) : BookingMapArgs()
}
