/*
 * Reads and writes one day's group of appointments as a JSON object with "day" and "entries".
 * "day" becomes a LocalDate through whatever adapter the given Moshi instance supplies, and
 * "entries" becomes a list of AppointmentResponse. On read both keys must be present and non-null,
 * and unknown keys are skipped. toJson writes day, then entries.
 */
package com.privovik.squire.data.features.appointments.api

import java.time.LocalDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CustomerBookingSummaryResponse_BookingDayEntriesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomerBookingSummaryResponse.BookingDayEntriesResponse>() {
  private val options: Options = Options.of("day", "entries")

  private val dayAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java, emptySet(),
      "day")

  /**
   * Each list element is converted by the AppointmentResponse adapter that the same Moshi instance
   * resolves.
   */
  private val entriesAdapter: JsonAdapter<List<AppointmentResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppointmentResponse::class.java),
      emptySet(), "entries")

  public override fun toString(): String =
      "GeneratedJsonAdapter(CustomerBookingSummaryResponse.BookingDayEntriesResponse)"

  public override fun fromJson(reader: JsonReader):
      CustomerBookingSummaryResponse.BookingDayEntriesResponse {
    var day: LocalDate? = null
    var entries: List<AppointmentResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "day" and 1 is "entries", following the order in options.
      when (reader.selectName(options)) {
        0 -> day = dayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
        1 -> entries = entriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entries",
            "entries", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty list passes. For example, {"day": ..., "entries": []} yields a day with no entries,
    // and only a missing or null "entries" throws.
    return CustomerBookingSummaryResponse.BookingDayEntriesResponse(
        day = day ?: throw Util.missingProperty("day", "day", reader),
        entries = entries ?: throw Util.missingProperty("entries", "entries", reader)
    )
  }

  public override
      fun toJson(writer: JsonWriter, `value`: CustomerBookingSummaryResponse.BookingDayEntriesResponse?) {
    // A null value is refused rather than written as JSON null.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    dayAdapter.toJson(writer, `value`.day)
    writer.name("entries")
    entriesAdapter.toJson(writer, `value`.entries)
    writer.endObject()
  }
}
