/*
 * Retrofit endpoints for barbers plus a passcode check. The barber endpoints answer with the
 * checkout response's barber shape rather than the Barber model.
 */
package com.privovik.squire.data.features.barbers.api

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.cart.api.CartCheckoutResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BarbersV3Api {

    /** The shop's barbers, hidden ones (requirePasscode) too, with their Instagram. */
    @GET("shops/{shopId}/barbers")
    suspend fun getShopBarbers(@Path("shopId") shopId: String): Try<List<CartCheckoutResponse.Item.BarberResponse>>

    @GET("barbers/{barberId}")
    suspend fun getBarber(@Path("barberId") barberId: String): Try<CartCheckoutResponse.Item.BarberResponse>

    /** Whether [request]'s code unlocks the hidden barber. */
    @POST("barbers/{barberId}/passcode")
    suspend fun validatePasscode(@Path("barberId") barberId: String, @Body request: PasscodeRequest): Try<PasscodeResponse>
}

/**
 * Body of the passcode check; the answer's valid tells whether the code was accepted.
 */
data class PasscodeRequest(val passcode: String)

data class PasscodeResponse(val valid: Boolean)
