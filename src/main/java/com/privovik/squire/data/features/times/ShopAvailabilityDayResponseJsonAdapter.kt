/*
 * Converts ShopAvailabilityDayResponse to and from JSON with Moshi's streaming reader and writer.
 * Each field goes to a child adapter that the constructor fetches once from the Moshi instance.
 * Reading collects the four keys into nullable locals and skips unknown keys. The object is built
 * only after the closing brace, so a key that is absent or holds JSON null raises an error instead
 * of taking a default. Writing always emits all four keys in a fixed order.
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
import java.time.LocalDate

class ShopAvailabilityDayResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShopAvailabilityDayResponse>() {
  /**
   * The key order here sets the index that selectName returns: 0 is day and 3 is availability. The
   * when branches in fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("day", "suggestedTimes", "times", "availability")

  /**
   * Moshi has no built-in adapter for LocalDate, so the given Moshi instance must be able to
   * supply one when this constructor runs.
   */
  private val dayAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java, emptySet(), "day")

  private val suggestedTimesAdapter: JsonAdapter<List<ShopAvailabilityTimeResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ShopAvailabilityTimeResponse::class.java), emptySet(), "suggestedTimes")

  private val timesAdapter: JsonAdapter<ShopAvailabilityTimesResponse> =
      moshi.adapter(ShopAvailabilityTimesResponse::class.java, emptySet(), "times")

  private val availabilityAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "availability")

  /**
   * Returns only when all four keys were present with non-null values. If a key repeats, the later
   * value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ShopAvailabilityDayResponse {
    var day: LocalDate? = null
    var suggestedTimes: List<ShopAvailabilityTimeResponse>? = null
    var times: ShopAvailabilityTimesResponse? = null
    var availability: Double? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> day =
            dayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
        1 -> suggestedTimes =
            suggestedTimesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestedTimes",
            "suggestedTimes", reader)
        2 -> times =
            timesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("times", "times", reader)
        3 -> availability =
            availabilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availability",
            "availability", reader)
        -1 -> {
          // An unknown key is consumed along with its whole value, including nested objects, so
          // the loop stays lined up on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after endObject, because keys may come in any order.
    // For example, an object with only day and times fails on suggestedTimes.
    return ShopAvailabilityDayResponse(
        day = day ?: throw Util.missingProperty("day", "day", reader),
        suggestedTimes =
            suggestedTimes ?: throw Util.missingProperty("suggestedTimes", "suggestedTimes", reader)
        ,
        times = times ?: throw Util.missingProperty("times", "times", reader),
        availability = availability ?: throw Util.missingProperty("availability", "availability",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ShopAvailabilityDayResponse?) {
    // Null is rejected instead of being written as JSON null. Callers who need null output use the
    // nullSafe wrapper that the message names.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    dayAdapter.toJson(writer, value.day)
    writer.name("suggestedTimes")
    suggestedTimesAdapter.toJson(writer, value.suggestedTimes)
    writer.name("times")
    timesAdapter.toJson(writer, value.times)
    writer.name("availability")
    availabilityAdapter.toJson(writer, value.availability)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ShopAvailabilityDayResponse)"
}
