/*
 * Maps a booking info object with the single required key "canCancelBefore" to and from
 * CartResponse.BookingInfo. The timestamp conversion is handed to whatever adapter the Moshi
 * instance supplies for UtcDateTime, so that adapter decides the text format on both read and
 * write.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CartResponse_BookingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CartResponse.BookingInfo>() {
  val options: JsonReader.Options = JsonReader.Options.of("canCancelBefore")

  val utcDateTimeAdapter: JsonAdapter<UtcDateTime> = moshi.adapter(UtcDateTime::class.java, emptySet(),
      "canCancelBefore")

  override fun fromJson(reader: JsonReader): CartResponse.BookingInfo {
    reader.beginObject()
    var canCancelBefore: UtcDateTime? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here with the reader's current path. A missing key is
        // caught later, when the object is built.
        0 -> canCancelBefore = utcDateTimeAdapter.fromJson(reader)
            ?: throw unexpectedNull("canCancelBefore", "canCancelBefore", reader)
        -1 -> {
          // Any other key, and its value of whatever depth, is skipped, so a response with extra
          // booking fields still parses.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction happens only after endObject, because the absence of canCancelBefore can only
    // be known once every key has been seen.
    return CartResponse.BookingInfo(
        canCancelBefore = canCancelBefore ?: throw missingProperty("canCancelBefore",
            "canCancelBefore", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CartResponse.BookingInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("canCancelBefore")
    utcDateTimeAdapter.toJson(writer, value.canCancelBefore)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(CartResponse.BookingInfo)"
  }
}
