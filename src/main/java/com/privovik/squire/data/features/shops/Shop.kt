/*
 * Domain model of a shop, its address and brand, with mappings from the Moshi responses
 * ShopResponse and BrandResponse. toShop flattens nested response parts into plain fields: GeoJSON
 * coordinates, up to four tip tiers, nullable flags read as false, and settings flags. Shop is
 * parcelable through SerializableParcelable and a generated CREATOR, and Address and Brand are
 * Serializable so they can travel inside it. HomeShops and HomeShopsResponse carry a titled list
 * of shops; the response may also carry a brand.
 */
package com.privovik.squire.data.features.shops

import com.privovik.squire.data.features.common.SerializableParcelable
import com.privovik.squire.data.features.common.serializableCreator
import java.io.Serializable
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.common.Photo
import com.squareup.moshi.Json
import java.time.ZoneId
import java.util.Currency

/**
 * distanceMiles, location and address may be absent. advanceDays comes from the response's
 * advanceBookDays, and tipTiers holds only the tiers the response set.
 */
data class Shop(
    val id: String,
    val name: String,
    val alias: String?,
    val phone: String?,
    val zoneId: ZoneId,
    val address: Address?,
    val location: LatLon?,
    val distanceMiles: Double?,
    val staticMapUrl: String?,
    val photos: List<Photo>,
    val currency: Currency,
    val allowMultipleServices: Boolean,
    val allowBookWithAnyBarber: Boolean,
    val earlyTipping: Boolean,
    val lateTipping: Boolean,
    val tipTiers: List<Int>,
    val noDefaultTip: Boolean,
    val adultsOnly: Boolean,
    val canCustomerCancel: Boolean,
    val waitingListEnabled: Boolean,
    val waitingListFee: Long,
    val overrideBookingLink: String?,
    val brand: Brand?,
    val brandId: String?,
    val advanceCancelMinutes: Long?,
    val advanceDays: Int,
    val allowBookAndReserve: Boolean,
    val groupAppointmentsEnabled: Boolean,
    val clientReviewsEnabled: Boolean,
    val kind: Int,
    val waitingLists: List<ShopResponse.WaitingList> = emptyList(),
) : SerializableParcelable() {
    companion object {
        @JvmField
        val CREATOR = serializableCreator<Shop>()
    }
}

/**
 * Every part of the address may be null.
 */
data class Address(
    val street: String?,
    val street2: String?,
    val city: String?,
    val state: String?,
    val zip: String?
) : Serializable

/**
 * shops stays null when the response has none, which is different from an empty list.
 */
data class Brand(
    val id: String,
    val alias: String,
    val name: String,
    val color: String?,
    val bannerPhotoUrl: String?,
    val currency: Currency,
    val shops: List<Shop>?
) : Serializable

/**
 * The home screen's titled list of shops; shops may be null.
 */
data class HomeShops(val title: String, val shops: List<Shop>?)

/**
 * currency is decoded straight into java.util.Currency.
 */
data class BrandResponse(
    @Json(name = "id") val id: String,
    @Json(name = "alias") val alias: String,
    @Json(name = "name") val name: String,
    @Json(name = "color") val color: String?,
    @Json(name = "bannerPhotoUrl") val bannerPhotoUrl: String?,
    @Json(name = "currency") val currency: Currency,
    @Json(name = "shops") val shops: List<ShopResponse>?
) {
    /**
     * A null shops list stays null. Otherwise each nested shop is mapped with toShop.
     */
    fun toBrand(): Brand = Brand(id, alias, name, color, bannerPhotoUrl, currency, shops?.map { it.toShop() })
}

/**
 * The home-shops payload: a title, an optional brand and an optional list of shops.
 */
data class HomeShopsResponse(
    @Json(name = "title") val title: String,
    @Json(name = "brand") val brand: BrandResponse?,
    @Json(name = "shops") val shops: List<ShopResponse>?
)

/**
 * Copies the five address parts one to one.
 */
fun ShopResponse.Address.toAddress() = Address(street, street2, city, state, zip)

/**
 * GeoJSON coordinates come as longitude then latitude: [-0.12, 51.5] becomes LatLon(51.5, -0.12),
 * and any size other than 2 gives no location. tipTiers drops unset tiers: tiers 15, null, 20,
 * null give [15, 20]. Nullable flags such as earlyTipping count as true only when they are exactly
 * true. A missing waitingLists list becomes an empty one.
 */
fun ShopResponse.toShop() = Shop(
    id = id,
    name = name,
    alias = alias,
    phone = phone,
    zoneId = zoneId,
    address = address.toAddress(),
    // GeoJSON order: longitude, latitude
    location = location.coordinates?.takeIf { it.size == 2 }?.let { LatLon(it[1], it[0]) },
    distanceMiles = distance,
    staticMapUrl = staticMap?.url,
    photos = photos.map { it.toPhoto() },
    currency = currency,
    allowMultipleServices = allowMultipleServices,
    allowBookWithAnyBarber = allowBookWithAnyBarber,
    earlyTipping = earlyTipping == true,
    lateTipping = lateTipping == true,
    tipTiers = listOfNotNull(tipTier1, tipTier2, tipTier3, tipTier4),
    noDefaultTip = noDefaultTip,
    adultsOnly = adultsOnly,
    canCustomerCancel = canCustomerCancel,
    waitingListEnabled = waitingListEnabled,
    waitingListFee = waitingListFee,
    overrideBookingLink = brandShopInfo?.overrideBookingLink,
    brand = brand?.toBrand(),
    brandId = brandId,
    advanceCancelMinutes = advanceCancelMinutes,
    advanceDays = advanceBookDays,
    allowBookAndReserve = allowBookAndReserve == true,
    groupAppointmentsEnabled = settings?.groupAppointmentsEnabled == true,
    clientReviewsEnabled = settings?.clientReviewsEnabled == true,
    kind = kind,
    waitingLists = waitingLists.orEmpty(),
)
