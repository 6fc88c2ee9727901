package com.privovik.squire.screens.home.personalapp.data

import android.os.Parcelable
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.shops.Shop
import kotlinx.parcelize.Parcelize

/**
 * The barber the personal app is connected to: only the ids (as read from a link or storage), or
 * the shop and barber once loaded.
 */
sealed class PersonalAppConfig : Parcelable {
    abstract val shopId: String
    abstract val barberId: String

    @Parcelize
    data class SimplePersonalAppConfig(override val shopId: String, override val barberId: String) : PersonalAppConfig()

    @Parcelize
    data class FullPersonalAppConfig(val shop: Shop, val barber: Barber) : PersonalAppConfig() {
        override val shopId: String get() = shop.id
        override val barberId: String get() = barber.id
    }
}
