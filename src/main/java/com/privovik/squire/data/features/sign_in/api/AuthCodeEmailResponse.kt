/*
 * Holds a customerId and an email, each mapped to the same-named JSON key and both non-null.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthCodeEmailResponse(
    @Json(name = "customerId")
    val customerId: String,
    @Json(name = "email")
    val email: String,
)
