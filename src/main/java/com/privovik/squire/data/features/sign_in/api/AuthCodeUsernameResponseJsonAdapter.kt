/*
 * Converts AuthCodeUsernameResponse to and from JSON with the keys customerId, phone and email.
 * Only customerId is required; phone and email may be absent or null. Both optional fields are
 * read and written through the same nullable string adapter. Writing calls name for all three keys
 * even when a value is null, and the JSON key phone carries phoneLast4.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthCodeUsernameResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthCodeUsernameResponse>() {
    private val options: Options = Options.of("customerId", "phone", "email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "customerId")

    /**
     * Declared nullable, so fromJson can return null without an unexpectedNull check; it serves
     * email as well as phoneLast4.
     */
    private val phoneLast4Adapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phoneLast4")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): AuthCodeUsernameResponse {
        var customerId: String? = null
        var phoneLast4: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId",
                    "customerId", reader)
                // A null or absent phone leaves phoneLast4 null, and nothing throws, unlike
                // customerId.
                1 -> phoneLast4 = phoneLast4Adapter.fromJson(reader)
                2 -> email = phoneLast4Adapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // selectName leaves unknown names unread, so both the name and its value are
                    // skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only customerId is checked: {"customerId":"c1"} yields a response with phoneLast4 and
        // email both null.
        return AuthCodeUsernameResponse(
            customerId = customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
            phoneLast4 = phoneLast4,
            email = email
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthCodeUsernameResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerId")
        stringAdapter.toJson(writer, value.customerId)
        writer.name("phone")
        phoneLast4Adapter.toJson(writer, value.phoneLast4)
        writer.name("email")
        phoneLast4Adapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthCodeUsernameResponse)"
    }
}
