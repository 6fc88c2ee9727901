/*
 * Holds the sign-in reply body read from JSON, which is a token plus a user. It maps that body
 * into the SignInInfo domain value by copying the token and disabled time and converting the
 * customer through its own toCustomer.
 */
package com.privovik.squire.data.features.sign_in.api

import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.sign_in.SignInInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class SignInResponse(
    @Json(name = "token") val token: String,
    @Json(name = "user") val user: AuthUser
) {

    @JsonClass(generateAdapter = true)
    data class AuthUser(
        @Json(name = "disabledAt") val disabledAt: ZonedDateTime?,
        @Json(name = "customer") val customer: CustomerResponse
    )

    fun toSignInInfo(): SignInInfo {
        val disabledAt = user.disabledAt
        val customer = user.customer.toCustomer()
        val authUser = SignInInfo.AuthUser(
            disabledAt,
            customer
        )

        return SignInInfo(
            token,
            authUser
        )
    }
}
