/*
 * Token kinds a response can carry; CARD is spelled "card" in JSON, while UNKNOWN keeps its
 * constant name.
 */
package com.privovik.common.data.payment.payfac

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TokenType {
    @Json(name = "card")
    CARD,

    UNKNOWN
}
