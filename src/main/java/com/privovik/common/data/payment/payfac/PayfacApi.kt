/*
 * Declares the Retrofit call that posts a TokenRequest as the JSON body and returns the
 * TokenResponse wrapped in Try.
 */
package com.privovik.common.data.payment.payfac

import com.privovik.common.trymonad.Try
import retrofit2.http.Body
import retrofit2.http.POST

interface PayfacApi {
    @POST("https://card-vault.example/v1/tokens")
    suspend fun createToken(@Body request: TokenRequest): Try<TokenResponse>
}
