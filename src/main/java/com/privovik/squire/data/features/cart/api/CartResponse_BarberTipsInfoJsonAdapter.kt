/*
 * Reads and writes one barber's tip entry as a JSON object with the keys "barberId" and "amount".
 * barberId is optional and may be null or absent, but amount must be present and non-null or
 * fromJson throws.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CartResponse_BarberTipsInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CartResponse.BarberTipsInfo>() {
  val options: JsonReader.Options = JsonReader.Options.of("barberId", "amount")

  /**
   * Despite its name, this adapter is nullable. A JSON null or a missing "barberId" yields a
   * BarberTipsInfo whose barberId is null.
   */
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "barberId")

  val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "amount")

  override fun fromJson(reader: JsonReader): CartResponse.BarberTipsInfo {
    reader.beginObject()
    var barberId: String? = null
    var amount: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> barberId = stringAdapter.fromJson(reader)
        // A JSON null amount throws here at once. A missing amount is only detected after the
        // object is closed, and then throws missingProperty.
        1 -> amount = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("amount", "amount", reader)
        -1 -> {
          // Unknown keys are skipped together with their values, so extra server fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartResponse.BarberTipsInfo(
        barberId = barberId,
        amount = amount ?: throw missingProperty("amount", "amount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CartResponse.BarberTipsInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("barberId")
    stringAdapter.toJson(writer, value.barberId)
    writer.name("amount")
    longAdapter.toJson(writer, value.amount)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(CartResponse.BarberTipsInfo)"
  }
}
