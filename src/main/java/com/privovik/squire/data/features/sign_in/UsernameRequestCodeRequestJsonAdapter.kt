/*
 * Converts UsernameRequestCodeRequest to and from a JSON object whose only key is username.
 * Reading skips any other key and requires username to be present and non-null; writing emits just
 * that key.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UsernameRequestCodeRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UsernameRequestCodeRequest>() {
    private val options: Options = Options.of("username")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "username")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): UsernameRequestCodeRequest {
        var username: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws immediately, and a repeated username key keeps the last
                // value.
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                    "username", reader)
                -1 -> {
                    // selectName does not consume unknown names, so both the name and its value
                    // are skipped before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, username is still null and missingProperty throws after the
        // object closes.
        return UsernameRequestCodeRequest(
            username = username ?: throw Util.missingProperty("username", "username", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UsernameRequestCodeRequest?) {
        // Null values are refused; wrap the adapter with nullSafe to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UsernameRequestCodeRequest)"
    }
}
