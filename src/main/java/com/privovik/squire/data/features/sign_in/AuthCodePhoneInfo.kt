/*
 * Holds a customer id and a phone number as one immutable value.
 */
package com.privovik.squire.data.features.sign_in

data class AuthCodePhoneInfo(
    val customerId: String,
    val phone: String
)
