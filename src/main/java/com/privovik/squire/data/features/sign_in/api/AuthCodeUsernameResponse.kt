/*
 * Holds a required customerId and an optional phone and email; the JSON key phone fills
 * phoneLast4.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthCodeUsernameResponse(
    @Json(name = "customerId")
    val customerId: String,
    @Json(name = "phone")
    val phoneLast4: String?,
    @Json(name = "email")
    val email: String?,
)
