/*
 * Request body that moves a single appointment to a new UTC date and time, sent as "dateTime".
 * sendNotifications defaults to true when it is not given.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UpdateSingleApptRequest(
  @Json(name = "dateTime")
  public val newDateTime: UtcDateTime,
  @Json(name = "sendNotifications")
  public val sendNotifications: Boolean = true,
)
