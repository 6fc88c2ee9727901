/*
 * Holds a customer id and a phone; @JsonClass makes Moshi use the generated adapter for it.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestCodeByPhoneRequest(@Json(name = "customerId") val customerId: String, @Json(name = "phone") val phone: String)
