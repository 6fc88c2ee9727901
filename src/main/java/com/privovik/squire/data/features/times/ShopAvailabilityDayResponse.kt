/*
 * Models one day of shop availability as Moshi reads it from JSON: the date, a list of suggested
 * slots, the same kind of slot grouped into morning, afternoon and evening, and a numeric
 * availability value. Each slot holds a zoned instant, a free flag and barber ids, and turns
 * itself into a TimeInfo.ShopTimeInfo for a zone the caller picks.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class ShopAvailabilityDayResponse(
    @Json(name = "day") val day: LocalDate,
    @Json(name = "suggestedTimes") val suggestedTimes: List<ShopAvailabilityTimeResponse>,
    @Json(name = "times") val times: ShopAvailabilityTimesResponse,
    @Json(name = "availability") val availability: Double
) {
    @JsonClass(generateAdapter = true)
    data class ShopAvailabilityTimeResponse(
        @Json(name = "time") val time: ZonedDateTime,
        @Json(name = "available") val available: Boolean,
        @Json(name = "barberIds") val barberIds: List<String>
    ) {
        // Shifts the instant into the given zone and keeps only its local time of day.
        fun toShopTimeInfo(zoneId: ZoneId): TimeInfo.ShopTimeInfo {
            // For example, 09:00 at offset +01:00 moved into a +03:00 zone becomes 11:00. The date
            // is dropped, so a slot that crosses midnight in the new zone keeps only its clock
            // time.
            return TimeInfo.ShopTimeInfo(
                time.withZoneSameInstant(zoneId).toLocalTime(),
                available,
                barberIds
            )
        }
    }

    @JsonClass(generateAdapter = true)
    data class ShopAvailabilityTimesResponse(
        @Json(name = "morning") val morning: List<ShopAvailabilityTimeResponse>,
        @Json(name = "afternoon") val afternoon: List<ShopAvailabilityTimeResponse>,
        @Json(name = "evening") val evening: List<ShopAvailabilityTimeResponse>
    )
}
