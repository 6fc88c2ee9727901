/*
 * JSON shape of a search hit and the app's SearchResult mirroring it, with the same nested results
 * and four type constants; the app side swaps ShopResponse.Address for Address and PhotoResponse
 * for Photo.
 */
package com.privovik.squire.data.features.search

import com.privovik.squire.data.features.common.Photo
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.shops.Address
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.Json

/** One hit of a search over shops, barbers and brands; the part matching [type] is set. */
data class SearchResponse(
    @Json(name = "objectId") val objectId: String,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: Type,
    @Json(name = "photoUrl") val photoUrl: String?,
    @Json(name = "address") val address: ShopResponse.Address?,
    @Json(name = "shopResult") val shopResult: ShopResult?,
    @Json(name = "barberResult") val barberResult: BarberResult?,
    @Json(name = "brandResult") val brandResult: BrandResult?
) {
    enum class Type { SHOP, BARBER, BRAND, UNKNOWN }

    /**
     * The open status stays a raw string; this address is required, unlike the hit's top-level
     * one.
     */
    data class ShopResult(
        @Json(name = "shopOpenStatus") val shopOpenStatus: String,
        @Json(name = "listingTitle") val listingTitle: String?,
        @Json(name = "photos") val photos: List<PhotoResponse>?,
        @Json(name = "address") val address: ShopResponse.Address
    )

    /**
     * status is a raw string, as in the other results.
     */
    data class BarberResult(
        @Json(name = "status") val status: String,
        @Json(name = "photos") val photos: List<PhotoResponse>?,
        @Json(name = "shopInfo") val shopInfo: List<ShopInfo>?
    )

    data class BrandResult(
        @Json(name = "alias") val alias: String,
        @Json(name = "openStatus") val openStatus: String,
        @Json(name = "shopInfo") val shopInfo: List<ShopInfo>?
    )

    /**
     * The address is one string, not a structured address.
     */
    data class ShopInfo(@Json(name = "name") val name: String, @Json(name = "address") val address: String)
}

data class SearchResult(
    val objectId: String,
    val name: String,
    val type: Type,
    val photoUrl: String?,
    val address: Address?,
    val shopResult: ShopResult?,
    val barberResult: BarberResult?,
    val brandResult: BrandResult?
) {
    /**
     * RecentSearchesCache stores the constant's name, so renaming one changes what new rows hold.
     */
    enum class Type { SHOP, BARBER, BRAND, UNKNOWN }
    /**
     * photos is not nullable here, unlike in the response.
     */
    data class ShopResult(val shopOpenStatus: String, val listingTitle: String?, val photos: List<Photo>, val address: Address)
    data class BarberResult(val status: String, val photos: List<Photo>?, val shopInfo: List<ShopInfo>?)
    data class BrandResult(val alias: String, val openStatus: String, val shopInfo: List<ShopInfo>?)
    data class ShopInfo(val name: String, val address: String)
}
