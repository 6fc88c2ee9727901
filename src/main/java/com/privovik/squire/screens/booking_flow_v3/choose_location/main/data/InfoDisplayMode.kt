package com.privovik.squire.screens.booking_flow_v3.choose_location.main.data

import com.privovik.squire.data.features.shops.Shop
import java.util.Locale

/** How a shop's row names it: the name alone, or with its distance when the list is nearby. */
sealed class InfoDisplayMode {
    abstract val name: String

    data class Name(override val name: String) : InfoDisplayMode()
    data class NameAndDistance(override val name: String, val distance: String) : InfoDisplayMode()
}

fun Shop.toInfoDisplayMode(): InfoDisplayMode =
    distanceMiles?.let { InfoDisplayMode.NameAndDistance(name, String.format(Locale.US, "%.1f mi", it)) }
        ?: InfoDisplayMode.Name(name)
