/*
 * Maps RequestCodeByPhoneRequest to and from a JSON object holding customerId and phone strings.
 * fromJson fills a nullable local for each matched key and ignores unknown keys, then requires
 * both after endObject. toJson always writes customerId before phone.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RequestCodeByPhoneRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestCodeByPhoneRequest>() {
  /**
   * The option order fixes the indices: 0 is customerId, 1 is phone, and -1 is any unmatched key,
   * whose name and value are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerId", "phone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "customerId")

  override fun fromJson(reader: JsonReader): RequestCodeByPhoneRequest {
    var customerId: String? = null
    var phone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A null value for a present key throws unexpectedNull, while a key never seen throws
        // missingProperty when the object is built; for example, {"customerId":"a"} fails on
        // phone.
        0 -> customerId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("customerId", "customerId", reader)
        1 -> phone = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("phone", "phone", reader)
      }
    }
    reader.endObject()
    return RequestCodeByPhoneRequest(
        customerId = customerId ?: throw Util.missingProperty("customerId", "customerId",
          reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader)
    )
  }

  /**
   * Nulls are refused; callers that need them wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RequestCodeByPhoneRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerId")
    stringAdapter.toJson(writer, value_.customerId)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RequestCodeByPhoneRequest").append(')') }
}
