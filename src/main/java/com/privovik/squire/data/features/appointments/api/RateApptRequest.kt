/*
 * Request body carrying an appointment rating as a single integer under "appointmentRating"; no
 * range is checked here.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RateApptRequest(
  @Json(name = "appointmentRating")
  public val appointmentRating: Int,
)
