/*
 * Bundles a token string with an AuthUser that holds a Customer and an optional disabledAt
 * timestamp.
 */
package com.privovik.squire.data.features.sign_in

import com.privovik.squire.data.features.customers.Customer
import java.time.ZonedDateTime

data class SignInInfo(
    val token: String,
    val user: AuthUser
) {
    data class AuthUser(
        val disabledAt: ZonedDateTime?,
        val customer: Customer
    )
}
