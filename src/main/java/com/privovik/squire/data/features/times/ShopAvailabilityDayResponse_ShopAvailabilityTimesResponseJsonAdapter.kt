/*
 * Reads and writes the morning, afternoon and evening groups of slots as one JSON object holding
 * three arrays. All three keys share one list adapter because they have the same element type, and
 * that adapter passes each element to the slot adapter Moshi supplies. Each group must be present
 * and non-null but may be empty. The object is built only once the reader has passed the closing
 * brace.
 */
package com.privovik.squire.data.features.times

import com.privovik.squire.data.features.times.ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse
import com.privovik.squire.data.features.times.ShopAvailabilityDayResponse.ShopAvailabilityTimesResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class ShopAvailabilityDayResponse_ShopAvailabilityTimesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShopAvailabilityTimesResponse>() {
  /**
   * selectName returns 0, 1 and 2 for morning, afternoon and evening, in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("morning", "afternoon", "evening")

  /**
   * The name given at lookup is morning, but the same instance also parses afternoon and evening.
   */
  private val listAdapter: JsonAdapter<List<ShopAvailabilityTimeResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShopAvailabilityTimeResponse::class.java), emptySet(), "morning")

  override fun fromJson(reader: JsonReader): ShopAvailabilityTimesResponse {
    var morning: List<ShopAvailabilityTimeResponse>? = null
    var afternoon: List<ShopAvailabilityTimeResponse>? = null
    var evening: List<ShopAvailabilityTimeResponse>? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array gives an empty list and is accepted. Only JSON null throws, and the error
        // names the key.
        0 -> morning = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("morning", "morning", reader)
        1 -> afternoon = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("afternoon", "afternoon", reader)
        2 -> evening = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evening", "evening", reader)
        -1 -> {
          // Any other key, such as a fourth period, is discarded with its value and is never
          // written back by toJson.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here. A key that appeared twice keeps its last value.
    return ShopAvailabilityTimesResponse(
        morning = morning ?: throw Util.missingProperty("morning", "morning", reader),
        afternoon = afternoon ?: throw Util.missingProperty("afternoon", "afternoon", reader),
        evening = evening ?: throw Util.missingProperty("evening", "evening", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ShopAvailabilityTimesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("morning")
    listAdapter.toJson(writer, value.morning)
    writer.name("afternoon")
    listAdapter.toJson(writer, value.afternoon)
    writer.name("evening")
    listAdapter.toJson(writer, value.evening)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ShopAvailabilityDayResponse.ShopAvailabilityTimesResponse)"
}
