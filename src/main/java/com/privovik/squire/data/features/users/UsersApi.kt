package com.privovik.squire.data.features.users

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.customers.api.CustomerResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

interface UsersApi {

    /** The customer the session token belongs to. */
    @GET("user/me")
    suspend fun getMe(): Try<CustomerResponse>

    @DELETE("user/me")
    suspend fun deleteAccount(): Try<Unit>

    /** The account stays, but no one can sign in to it. */
    @POST("user/me/disable")
    suspend fun disableAccount(): Try<Unit>
}
