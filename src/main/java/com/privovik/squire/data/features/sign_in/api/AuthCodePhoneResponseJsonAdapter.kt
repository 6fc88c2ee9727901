/*
 * Converts AuthCodePhoneResponse to and from a JSON object with customerId and phone, both
 * required. Reading loops over the keys in any order, skipping unknown ones, and builds the
 * response only after the object closes. Writing emits the two keys in a fixed order.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthCodePhoneResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthCodePhoneResponse>() {
    /**
     * Indices in this list drive the when branches below: 0 is customerId and 1 is phone.
     */
    private val options: Options = Options.of("customerId", "phone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "customerId")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): AuthCodePhoneResponse {
        var customerId: String? = null
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit null for either key throws at once, while an absent key throws later
            // through missingProperty.
            when (reader.selectName(options)) {
                0 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId",
                    "customerId", reader)
                1 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
                    reader)
                -1 -> {
                    // selectName leaves unknown names unread, so both the name and its value are
                    // skipped; a stray "status" field is dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthCodePhoneResponse(
            customerId = customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthCodePhoneResponse?) {
        // Null is refused; callers use nullSafe to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerId")
        stringAdapter.toJson(writer, value.customerId)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthCodePhoneResponse)"
    }
}
