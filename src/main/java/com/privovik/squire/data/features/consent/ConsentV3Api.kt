/*
 * Posts one consent, by its type and whether it was granted, to the backend; success carries no
 * body.
 */
package com.privovik.squire.data.features.consent

import com.privovik.common.trymonad.Try
import com.squareup.moshi.Json
import retrofit2.http.Body
import retrofit2.http.POST

interface ConsentV3Api {
    @POST("user/consents")
    suspend fun saveConsent(@Body request: ConsentRequest): Try<Unit>
}

/** e.g. type "marketing_sms". */
data class ConsentRequest(@Json(name = "type") val type: String, @Json(name = "granted") val granted: Boolean)
