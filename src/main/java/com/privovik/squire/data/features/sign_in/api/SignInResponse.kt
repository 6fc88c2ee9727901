package com.privovik.squire.data.features.sign_in.api

import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.sign_in.SignInInfo
import fc.i_2
import fc.n_2
import java.time.ZonedDateTime

@n_2(generateAdapter = true)
data class SignInResponse(
    @i_2(name = "token") val token: String,
    @i_2(name = "user") val user: AuthUser
) {

    @n_2(generateAdapter = true)
    data class AuthUser(
        @i_2(name = "disabledAt") val disabledAt: ZonedDateTime?,
        @i_2(name = "customer") val customer: CustomerResponse
    )

    /**
     * Converts to SignInInfo, keeping the token and disabledAt as received, including a null
     * disabledAt. Only the customer goes through its own conversion.
     */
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
