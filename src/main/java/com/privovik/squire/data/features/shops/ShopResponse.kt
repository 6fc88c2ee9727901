/*
 * Defines the JSON shape of a shop as Moshi reads it, with nested types for address, location,
 * static map, brand link, waiting lists and settings. Each @Json name maps a wire key to a
 * property, some under a different name, such as timezone to zoneId or distance_miles to distance.
 * Nullable properties accept a missing or null key, while non-null ones without a default make
 * parsing fail when their key is absent.
 */
package com.privovik.squire.data.features.shops

import com.privovik.squire.data.features.common.PhotoResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZoneId
import java.util.Currency

/**
 * The generated adapter needs Moshi to have adapters for ZoneId and Currency, which it does not
 * provide built in, so the Moshi instance must register both. photos falls back to an empty list
 * only when the key is absent; an explicit null still fails because the type is non-null.
 */
@JsonClass(generateAdapter = true)
data class ShopResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "alias") val alias: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "timezone") val zoneId: ZoneId,
    @Json(name = "address") val address: Address,
    @Json(name = "location") val location: Location,
    @Json(name = "distance_miles") val distance: Double?,
    @Json(name = "staticMap") val staticMap: StaticMap?,
    @Json(name = "photos") val photos: List<PhotoResponse> = emptyList(),
    @Json(name = "currency") val currency: Currency,
    @Json(name = "allowMultipleServices") val allowMultipleServices: Boolean,
    @Json(name = "allowBookWithAnyBarber")  val allowBookWithAnyBarber: Boolean,
    @Json(name = "earlyTipping") val earlyTipping: Boolean?,
    @Json(name = "lateTipping") val lateTipping: Boolean?,
    @Json(name = "tipTier1") val tipTier1: Int?,
    @Json(name = "tipTier2") val tipTier2: Int?,
    @Json(name = "tipTier3") val tipTier3: Int?,
    @Json(name = "tipTier4") val tipTier4: Int?,
    @Json(name = "noDefaultTip") val noDefaultTip: Boolean,
    @Json(name = "adultsOnly") val adultsOnly: Boolean,
    @Json(name = "canCustomerCancel") val canCustomerCancel: Boolean,
    @Json(name = "waitingListEnabled") val waitingListEnabled: Boolean,
    @Json(name = "waiting_lists") val waitingLists: List<WaitingList>?,
    @Json(name = "waitingListFee") val waitingListFee: Long,
    @Json(name = "brand_shops") val brandShopInfo: BrandShopInfo?,
    @Json(name = "brand") val brand: BrandResponse?,
    @Json(name = "brandId") val brandId: String?,
    @Json(name = "advanceCancelMins") val advanceCancelMinutes: Long?,
    @Json(name = "advanceBookDays") val advanceBookDays: Int,
    @Json(name = "allowBookAndReserve") val allowBookAndReserve: Boolean?,
    @Json(name = "settings") val settings: Settings?,
    @Json(name = "kind") val kind: Int
) {
    @JsonClass(generateAdapter = true)
    data class Address(
        @Json(name = "street") val street: String?,
        @Json(name = "street2") val street2: String?,
        @Json(name = "city") val city: String?,
        @Json(name = "state") val state: String?,
        @Json(name = "zip") val zip: String?
    )

    // Defaults to null, so an empty brand_shops object still parses.
    @JsonClass(generateAdapter = true)
    data class BrandShopInfo(
        @Json(name = "overrideBookingLink") val overrideBookingLink: String? = null
    )

    // coordinates is nullable, so readers must handle a location that has a type but no points.
    @JsonClass(generateAdapter = true)
    data class Location(
        @Json(name = "type") val type: String,
        @Json(name = "coordinates") val coordinates: List<Double>?
    )

    @JsonClass(generateAdapter = true)
    data class StaticMap(
        @Json(name = "url") val url: String
    )

    // Implements java.io.Serializable, so each entry, and a list of entries, can go through Java
    // serialization.
    @JsonClass(generateAdapter = true)
    data class WaitingList(
        @Json(name = "id") val id: String,
        @Json(name = "enabled") val enabled: Boolean
    ) : java.io.Serializable

    // Both flags are nullable, so an absent setting reads as null rather than false.
    @JsonClass(generateAdapter = true)
    data class Settings(
        @Json(name = "groupAppointmentsEnabled") val groupAppointmentsEnabled: Boolean?,
        @Json(name = "clientReviewsEnabled") val clientReviewsEnabled: Boolean?
    )
}
