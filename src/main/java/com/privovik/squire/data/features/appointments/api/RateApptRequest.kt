package com.privovik.squire.data.features.appointments.api

import moshi.Json
import moshi.JsonClass

/**
 * Any Int is carried as is; no range is checked here.
 */
@JsonClass(generateAdapter = true)
public data class RateApptRequest(
  @Json(name = "appointmentRating")
  public val appointmentRating: Int,
)
