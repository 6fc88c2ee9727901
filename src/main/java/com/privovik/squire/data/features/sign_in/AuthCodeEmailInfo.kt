/*
 * Holds a customer id and an email address as one immutable value.
 */
package com.privovik.squire.data.features.sign_in

data class AuthCodeEmailInfo(
    val customerId: String,
    val email: String,
)
