/*
 * Converts AuthCodeEmailResponse to and from a JSON object with customerId and email, both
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

class AuthCodeEmailResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthCodeEmailResponse>() {
    /**
     * Indices in this list drive the when branches below: 0 is customerId and 1 is email.
     */
    private val options: Options = Options.of("customerId", "email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "customerId")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): AuthCodeEmailResponse {
        var customerId: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit null for either key throws at once, while an absent key throws later
            // through missingProperty.
            when (reader.selectName(options)) {
                0 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId",
                    "customerId", reader)
                1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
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
        return AuthCodeEmailResponse(
            customerId = customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthCodeEmailResponse?) {
        // Null is refused; callers use nullSafe to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerId")
        stringAdapter.toJson(writer, value.customerId)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthCodeEmailResponse)"
    }
}
