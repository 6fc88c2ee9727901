/*
 * Holds the sign-up reply body read from JSON: a token and a user that wraps only a customer, with
 * no disabled time, unlike the sign-in reply.
 */
package com.privovik.squire.data.features.sign_in.api

import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpResponse(
    @Json(name = "token") val token: String,
    @Json(name = "user") val user: AuthUser
) {

    @JsonClass(generateAdapter = true)
    data class AuthUser(
        @Json(name = "customer") val customer: CustomerResponse
    )
}
