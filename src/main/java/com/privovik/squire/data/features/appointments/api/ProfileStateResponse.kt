/*
 * Holds a customer's profile completeness from a booking summary: a status code, the list of
 * missing fields, and an optional customer. The @Json names on the enum constants set their JSON
 * strings, so "lastName" maps to LAST_NAME.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProfileStateResponse(
  @Json(name = "code")
  public val code: Code,
  @Json(name = "missingFields")
  public val missingFields: List<MissingField>,
  @Json(name = "customer")
  public val customer: CustomerResponse?,
) {
  @JsonClass(generateAdapter = false)
  public enum class MissingField {
    @Json(name = "email")
    EMAIL,
    @Json(name = "lastName")
    LAST_NAME,
    @Json(name = "phone")
    PHONE,
    ;
  }

  @JsonClass(generateAdapter = false)
  public enum class Code {
    @Json(name = "complete")
    COMPLETE,
    @Json(name = "incomplete")
    INCOMPLETE,
    @Json(name = "insufficient")
    INSUFFICIENT,
    ;
  }
}
