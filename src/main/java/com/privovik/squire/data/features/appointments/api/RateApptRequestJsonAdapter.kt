/*
 * Converts RateApptRequest to and from {"appointmentRating": n}. Reading requires that key with a
 * non-null integer and skips any other key. Writing emits only that key.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

public class RateApptRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RateApptRequest>() {
  private val options: Options = Options.of("appointmentRating")

  /**
   * The integer adapter comes from the given Moshi instance, and the key name is passed only for
   * error messages.
   */
  private val appointmentRatingAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "appointmentRating")

  public override fun toString(): String = "GeneratedJsonAdapter(RateApptRequest)"

  public override fun fromJson(reader: JsonReader): RateApptRequest {
    var appointmentRating: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Any integer is accepted, including zero or negative values; only a null value is
        // rejected.
        0 -> appointmentRating = appointmentRatingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appointmentRating", "appointmentRating", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, the error is thrown here, after endObject.
    return RateApptRequest(
        appointmentRating = appointmentRating ?: throw Util.missingProperty("appointmentRating",
            "appointmentRating", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: RateApptRequest?) {
    // A null value is refused rather than written as JSON null.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appointmentRating")
    appointmentRatingAdapter.toJson(writer, `value`.appointmentRating)
    writer.endObject()
  }
}
