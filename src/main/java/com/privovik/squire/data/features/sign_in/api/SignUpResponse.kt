package com.privovik.squire.data.features.sign_in.api

import com.privovik.squire.data.features.customers.api.CustomerResponse
import fc.i_2
import fc.n_2

/**
 * This has the same shape as SignInResponse, except that AuthUser carries only the customer.
 */
@n_2(generateAdapter = true)
data class SignUpResponse(
    @i_2(name = "token") val token: String,
    @i_2(name = "user") val user: AuthUser
) {

    @n_2(generateAdapter = true)
    data class AuthUser(
        @i_2(name = "customer") val customer: CustomerResponse
    )
}
