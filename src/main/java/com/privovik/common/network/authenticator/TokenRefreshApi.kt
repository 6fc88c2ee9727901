package com.privovik.common.network.authenticator

import com.squareup.moshi.Json
import retrofit2.Call
import retrofit2.http.POST

/**
 * Trades the current token (sent in the Authorization header) for a new one. Blocking, as OkHttp
 * calls the authenticator on its own thread.
 */
interface TokenRefreshApi {
    @POST("token/refresh")
    fun refreshToken(): Call<TokenRefreshResponse>
}

data class TokenRefreshResponse(@Json(name = "token") val token: String)
