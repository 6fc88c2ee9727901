package com.privovik.squire.utils

import com.privovik.squire.data.features.shops.Address
import com.privovik.squire.data.features.shops.Shop

/** The line under a shop's name: its city and state, shown when the list is not ordered by distance. */
fun Shop.shopSubtitle(showLocality: Boolean): String? =
    if (!showLocality) null
    else listOfNotNull(address?.city, address?.state).filter { it.isNotBlank() }.joinToString(", ").ifEmpty { null }

/** The address on one line: "street, street2, city, state zip". */
fun Address?.format(): String = this?.let {
    listOfNotNull(street, street2, city, listOfNotNull(state, zip).filter { p -> p.isNotBlank() }.joinToString(" "))
        .filter { p -> p.isNotBlank() }.joinToString(", ")
}.orEmpty()
