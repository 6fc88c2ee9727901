/*
 * Wraps a ZonedDateTime and orders values by its compareTo, which compares the instant first, then
 * the local time and the zone.
 */
package com.privovik.common.time

import java.io.Serializable
import java.time.LocalDateTime
import java.time.ZonedDateTime

/**
 * A moment in the shop's own time zone.
 */
data class ShopDateTime(val zonedDateTime: ZonedDateTime) : Serializable, Comparable<ShopDateTime> {

    val localDateTime: LocalDateTime get() = zonedDateTime.toLocalDateTime()

    override fun compareTo(other: ShopDateTime): Int = zonedDateTime.compareTo(other.zonedDateTime)
}
