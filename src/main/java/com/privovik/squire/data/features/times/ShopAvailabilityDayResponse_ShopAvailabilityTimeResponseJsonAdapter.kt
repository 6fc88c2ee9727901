/*
 * Reads and writes ShopAvailabilityTimeResponse as a JSON object with the keys time, available and
 * barberIds. It follows the same pattern as the day-level adapter: a loop over keys fills nullable
 * locals, unknown keys are skipped, and the object is built only after the closing brace. When the
 * day and times adapters ask Moshi for a list of these slots, Moshi resolves this generated
 * adapter for each element.
 */
package com.privovik.squire.data.features.times

import com.privovik.squire.data.features.times.ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.time.ZonedDateTime

class ShopAvailabilityDayResponse_ShopAvailabilityTimeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShopAvailabilityTimeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time", "available", "barberIds")

  /**
   * ZonedDateTime also has no built-in Moshi adapter. toShopTimeInfo later converts from whatever
   * zone or offset the parsed value keeps.
   */
  private val timeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "time")

  private val availableAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "available")

  private val barberIdsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "barberIds")

  override fun fromJson(reader: JsonReader): ShopAvailabilityTimeResponse {
    var time: ZonedDateTime? = null
    var available: Boolean? = null
    var barberIds: List<String>? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        // A JSON null for available is an error, not false. In the same way, an empty barberIds
        // array is accepted but null is not.
        1 -> available = availableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available", "available", reader)
        2 -> barberIds = barberIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barberIds", "barberIds", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each missing key throws with its own name. For example, an object holding only time and
    // available fails on barberIds.
    return ShopAvailabilityTimeResponse(
        time = time ?: throw Util.missingProperty("time", "time", reader),
        available = available ?: throw Util.missingProperty("available", "available", reader),
        barberIds = barberIds ?: throw Util.missingProperty("barberIds", "barberIds", reader)
    )
  }

  /**
   * Keys are written in the fixed order time, available, barberIds, whatever order they were read
   * in.
   */
  override fun toJson(writer: JsonWriter, value: ShopAvailabilityTimeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("available")
    availableAdapter.toJson(writer, value.available)
    writer.name("barberIds")
    barberIdsAdapter.toJson(writer, value.barberIds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse)"
}
