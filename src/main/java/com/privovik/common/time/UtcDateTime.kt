/*
 * Holds an Instant, orders values by it, prints it in ISO form and converts it to a ShopDateTime
 * in a given zone.
 */
package com.privovik.common.time

import java.io.Serializable
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * A moment as the backend sends it, in UTC ("2024-05-01T10:00:00Z").
 */
data class UtcDateTime(val instant: Instant) : Serializable, Comparable<UtcDateTime> {

    fun toShopDateTime(zoneId: ZoneId): ShopDateTime = ShopDateTime(instant.atZone(zoneId))

    override fun compareTo(other: UtcDateTime): Int = instant.compareTo(other.instant)

    override fun toString(): String = instant.toString()

    companion object {
        // Accepts any offset or zone in the text and keeps only the instant; text that doesn't
        // parse throws DateTimeParseException.
        fun parse(text: String): UtcDateTime = UtcDateTime(ZonedDateTime.parse(text).toInstant())
    }
}
