package com.privovik.squire.data.features.barbers.api

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.cart.api.CartResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface BarbersV3Api {

    @GET("shops/{shopId}/barbers")
    suspend fun getShopBarbers(@Path("shopId") shopId: String): Try<List<CartResponse.Barber>>

    @GET("barbers/{barberId}")
    suspend fun getBarber(@Path("barberId") barberId: String): Try<CartResponse.Barber>
}
