/*
 * JSON body of the add-promo call, sent as {"code": <the code>}.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPromoCodeRequest(@Json(name = "code") val code: String)
