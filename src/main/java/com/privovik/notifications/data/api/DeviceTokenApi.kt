/*
 * Retrofit declaration of two posts of a device token to user/device-token, one with an
 * Authorization header and one without; both wrap the result in Try<Unit>.
 */
package com.privovik.notifications.data.api

import com.privovik.common.trymonad.Try
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface DeviceTokenApi {

    @POST("user/device-token")
    suspend fun postDeviceTokenAuthorized(
        @Header("Authorization") authorization:String,
        @Body params: SetDeviceTokenRequest
    ): Try<Unit>

    @POST("user/device-token")
    suspend fun postDeviceToken(
        @Body params: SetDeviceTokenRequest
    ): Try<Unit>

}
