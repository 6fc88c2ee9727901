/*
 * Converts AddPromoCodeRequest to and from a JSON object with one string field, code, and hands
 * the string itself to Moshi's String adapter.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AddPromoCodeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddPromoCodeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "code")

  override fun fromJson(reader: JsonReader): AddPromoCodeRequest = reader.run {
    var code: String? = null

    beginObject()
    while (hasNext()) {
      // selectName returns 0 for code and -1 for any other name, and a repeated code overwrites
      // the earlier value.
      when (selectName(options)) {
        // An explicit JSON null for code throws instead of being stored.
        0 -> code = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("code", "code",
            this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    AddPromoCodeRequest(
        code = code ?: throw Util.missingProperty("code", "code", this)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddPromoCodeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.run {
      beginObject()
      // Output is always an object holding just the code field.
      name("code")
      stringAdapter.toJson(this, value_.code)
      endObject()
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(AddPromoCodeRequest)"
}
