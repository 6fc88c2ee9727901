package com.privovik.squire.data.features.shops

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.search.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopsApi {

    /** The shops to show first: those of the brand, or those near the place (or point) given, or inside [bounds] ("south,west,north,east"). */
    @GET("shops/home")
    suspend fun getHomeShops(
        @Query("location") location: String,
        @Query("seed") seed: Int,
        @Query("recentTerm") recentTerm: String?,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("bounds") bounds: String? = null
    ): Try<HomeShopsResponse>

    @GET("shops/{shopId}")
    suspend fun getShop(@Path("shopId") shopId: String): Try<ShopResponse>

    @GET("search")
    suspend fun search(@Query("query") query: String, @Query("name") name: String): Try<List<SearchResponse>>
}
