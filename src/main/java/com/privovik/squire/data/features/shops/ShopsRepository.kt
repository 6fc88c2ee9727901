/*
 * Turns ShopsApi responses into the app's own models: a home shop listing for a location filter,
 * one shop by id, and search results. Each method calls the api once, rewraps a Try.Failure with
 * the same error and maps a Try.Success value into domain types. The brand name from
 * BrandInfoProvider is the fallback location name for the home listing and is also sent with every
 * search.
 */
package com.privovik.squire.data.features.shops

import com.privovik.common.trymonad.Try
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.storage.RecentSearchesCache
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.search.storage.location.LocationFilterCache
import javax.inject.Inject

/**
 * Every LocationFilterCache member is delegated to the injected cache, so callers read and write
 * the location filter through this repository.
 */
class ShopsRepository @Inject constructor(
    private val api: ShopsApi,
    private val brandInfoProvider: BrandInfoProvider,
    private val recentSearchesCache: RecentSearchesCache,
    private val locationFilterCache: LocationFilterCache
) : LocationFilterCache by locationFilterCache {

    /**
     * Read once at construction, so a brand name that changes later is not picked up by this
     * instance.
     */
    private val defaultName = brandInfoProvider.brandName

    suspend fun getHomeShops(
        locationFilter: LocationFilter,
        seed: Int
    ): Try<HomeShops> {
        // The place name is only sent when there is no search term; otherwise the brand's default name is used
        val name = locationFilter
            .poi
            ?.let {
                // The brand's default name is also used when poi is null; e.g. poi name "Downtown"
                // with searchTerm "" sends "Downtown", but with searchTerm "beards" sends the
                // brand name.
                if (it.searchTerm.isNullOrEmpty()) it.name else null
            } ?: defaultName

        // Null only when poi is null; an empty term is still sent as an empty string.
        val recentTerm = locationFilter.poi?.searchTerm
        // With no location, both latitude and longitude are sent as null.
        val location = locationFilter.location

        // Bounds are flattened south-west then north-east, e.g. south-west (1.5, 2.5) and
        // north-east (3.5, 4.5) give "1.5,2.5,3.5,4.5"; with no bounds the parameter is null.
        val result = api
            .getHomeShops(
                location = name,
                seed = seed,
                recentTerm = recentTerm,
                latitude = location?.latitude,
                longitude = location?.longitude,
                bounds = locationFilter.latLonBounds?.let { "${it.southWest.latitude},${it.southWest.longitude},${it.northEast.latitude},${it.northEast.longitude}" }
            )

        // Failure is rebuilt rather than returned so the Try's type changes from the api response
        // to HomeShops while keeping the same error.
        return when (result) {
            is Try.Failure -> Try.Failure(result.error)
            is Try.Success -> {
                // Destructuring goes by the response's component order, so reordering its
                // properties would mix up title, brand and shops.
                val (title, brandResponse, shopResponses) = result.value
                // A brand with shops replaces the top-level shop list entirely; if both are null,
                // HomeShops gets null shops.
                val shops = if (brandResponse?.shops == null) {
                    shopResponses?.map { it.toShop() }
                } else {
                    // The brand attached to each shop is built with shops set to null, so a shop's
                    // brand never carries the shop list again.
                    val brand = Brand(
                        id = brandResponse.id,
                        alias = brandResponse.alias,
                        name = brandResponse.name,
                        color = brandResponse.color,
                        bannerPhotoUrl = brandResponse.bannerPhotoUrl,
                        currency = brandResponse.currency,
                        shops = null
                    )
                    brandResponse
                        .shops
                        .map {
                            // copy keeps every field toShop produced and only replaces brand.
                            it.toShop().copy(brand = brand)
                        }
                }
                val homeShops = HomeShops(
                    title,
                    shops
                )

                Try.Success(homeShops)
            }
        }
    }

    suspend fun getShop(shopId: String): Try<Shop> {
        val result = api
            .getShop(shopId)

        // Same pattern as getHomeShops: the error passes through unchanged and a success is mapped
        // with toShop.
        return when (result) {
            is Try.Failure -> Try.Failure(result.error)
            is Try.Success -> {
                Try.Success(
                    result.value.toShop()
                )
            }
        }
    }

    /**
     * The brand name is sent with every query.
     */
    suspend fun search(query: String): Try<List<SearchResult>> {
        val result = api
            .search(query, defaultName)

        return when (result) {
            is Try.Failure -> Try.Failure(result.error)
            is Try.Success -> {
                Try.Success(
                    result
                        .value
                        .map { searchResponse ->
                            SearchResult(
                                objectId = searchResponse.objectId,
                                name = searchResponse.name,
                                type = SearchResult.Type.valueOf(searchResponse.type.name),
                                photoUrl = searchResponse.photoUrl,
                                address = searchResponse
                                    .address
                                    ?.toAddress(),
                                shopResult = searchResponse
                                    .shopResult
                                    ?.let {
                                        // Missing shop photos become an empty list, while barber
                                        // photos below stay null; the shop address is mapped
                                        // without a null check.
                                        SearchResult.ShopResult(
                                            shopOpenStatus = it.shopOpenStatus,
                                            listingTitle = it.listingTitle,
                                            photos = it
                                                .photos
                                                ?.map {
                                                    it.toPhoto()
                                                }
                                                ?: emptyList(),
                                            address = it.address.toAddress()
                                        )

                                    },
                                barberResult = searchResponse
                                    .barberResult
                                    ?.let {
                                        SearchResult.BarberResult(
                                            status = it.status,
                                            photos = it
                                                .photos
                                                ?.map { it.toPhoto() },
                                            shopInfo = it
                                                .shopInfo
                                                ?.map { shopInfoModel ->
                                                    SearchResult.ShopInfo(
                                                        name = shopInfoModel.name,
                                                        address = shopInfoModel.address,
                                                    )
                                                }
                                        )
                                    },
                                brandResult = searchResponse
                                    .brandResult
                                    ?.let {
                                        // Brand results map shopInfo the same way as barber
                                        // results, staying null when the response has none.
                                        SearchResult.BrandResult(
                                            alias = it.alias,
                                            openStatus = it.openStatus,
                                            shopInfo = it
                                                .shopInfo
                                                ?.map { shopInfoModel ->
                                                    SearchResult.ShopInfo(
                                                        name = shopInfoModel.name,
                                                        address = shopInfoModel.address
                                                    )
                                                }
                                        )
                                    }
                            )
                        }
                )
            }
        }
    }
}
