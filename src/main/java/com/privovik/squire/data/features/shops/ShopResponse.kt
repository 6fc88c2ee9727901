package com.privovik.squire.data.features.shops

import com.privovik.squire.data.features.common.PhotoResponse
import fc.i_2
import fc.n_2
import java.time.ZoneId
import java.util.Currency

/**
 * Only photos has a default, so every other argument must be passed, with null given explicitly
 * for the nullable ones. Time zone and currency are held as ZoneId and Currency rather than
 * strings.
 */
@n_2(generateAdapter = true)
data class ShopResponse(
    @i_2(name = "id") val id: String,
    @i_2(name = "name") val name: String,
    @i_2(name = "alias") val alias: String?,
    @i_2(name = "phone") val phone: String?,
    @i_2(name = "timezone") val zoneId: ZoneId,
    @i_2(name = "address") val address: Address,
    @i_2(name = "location") val location: Location,
    @i_2(name = "distance_miles") val distance: Double?,
    @i_2(name = "staticMap") val staticMap: StaticMap?,
    @i_2(name = "photos") val photos: List<PhotoResponse> = emptyList(),
    @i_2(name = "currency") val currency: Currency,
    @i_2(name = "allowMultipleServices") val allowMultipleServices: Boolean,
    @i_2(name = "allowBookWithAnyBarber")  val allowBookWithAnyBarber: Boolean,
    @i_2(name = "earlyTipping") val earlyTipping: Boolean?,
    @i_2(name = "lateTipping") val lateTipping: Boolean?,
    @i_2(name = "tipTier1") val tipTier1: Int?,
    @i_2(name = "tipTier2") val tipTier2: Int?,
    @i_2(name = "tipTier3") val tipTier3: Int?,
    @i_2(name = "tipTier4") val tipTier4: Int?,
    @i_2(name = "noDefaultTip") val noDefaultTip: Boolean,
    @i_2(name = "adultsOnly") val adultsOnly: Boolean,
    @i_2(name = "canCustomerCancel") val canCustomerCancel: Boolean,
    @i_2(name = "waitingListEnabled") val waitingListEnabled: Boolean,
    @i_2(name = "waiting_lists") val waitingLists: List<WaitingList>?,
    @i_2(name = "waitingListFee") val waitingListFee: Long,
    @i_2(name = "brand_shops") val brandShopInfo: BrandShopInfo?,
    @i_2(name = "brand") val brand: BrandResponse?,
    @i_2(name = "brandId") val brandId: String?,
    @i_2(name = "advanceCancelMins") val advanceCancelMinutes: Long?,
    @i_2(name = "advanceBookDays") val advanceBookDays: Int,
    @i_2(name = "allowBookAndReserve") val allowBookAndReserve: Boolean?,
    @i_2(name = "settings") val settings: Settings?,
    @i_2(name = "kind") val kind: Int
) {
    @n_2(generateAdapter = true)
    data class Address(
        @i_2(name = "street") val street: String?,
        @i_2(name = "street2") val street2: String?,
        @i_2(name = "city") val city: String?,
        @i_2(name = "state") val state: String?,
        @i_2(name = "zip") val zip: String?
    )

    @n_2(generateAdapter = true)
    data class BrandShopInfo(
        @i_2(name = "overrideBookingLink") val overrideBookingLink: String? = null
    )

    // coordinates may be null, and nothing here checks how many values it holds.
    @n_2(generateAdapter = true)
    data class Location(
        @i_2(name = "type") val type: String,
        @i_2(name = "coordinates") val coordinates: List<Double>?
    )

    @n_2(generateAdapter = true)
    data class StaticMap(
        @i_2(name = "url") val url: String
    )

    @n_2(generateAdapter = true)
    data class WaitingList(
        @i_2(name = "id") val id: String,
        @i_2(name = "enabled") val enabled: Boolean
    )

    @n_2(generateAdapter = true)
    data class Settings(
        @i_2(name = "groupAppointmentsEnabled") val groupAppointmentsEnabled: Boolean?,
        @i_2(name = "clientReviewsEnabled") val clientReviewsEnabled: Boolean?
    )
}
