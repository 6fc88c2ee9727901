/*
 * Maps a gift card object with the single required key "code" to and from CartResponse.GiftCard.
 * fromJson throws when code is a JSON null or missing and ignores every other key. toJson writes
 * only "code".
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CartResponse_GiftCardJsonAdapter(moshi: Moshi) : JsonAdapter<CartResponse.GiftCard>() {
  val options: JsonReader.Options = JsonReader.Options.of("code")

  /**
   * This adapter is non-nullable, so a JSON null code is turned into an error in fromJson rather
   * than stored.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): CartResponse.GiftCard {
    reader.beginObject()
    var code: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here at once, with the reader's path in the message.
        0 -> code = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("code", "code", reader)
        -1 -> {
          // Other keys, along with their values, are discarded, so extra gift card fields in the
          // response are tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "code" can only be detected here, after the whole object has been read.
    return CartResponse.GiftCard(
        code = code ?: throw missingProperty("code", "code", reader)
    )
  }

  /**
   * A null gift card is rejected, so callers that write nullable values must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: CartResponse.GiftCard?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(CartResponse.GiftCard)"
  }
}
