/*
 * Reads and writes a TokenResponse object with keys "type" and "token", using the same read loop
 * as the request adapters. Unknown keys are skipped, explicit nulls fail at once, and absent keys
 * fail after the object closes. The type value is converted by whatever TokenType adapter the
 * Moshi instance supplies.
 */
package com.privovik.common.data.payment.payfac

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "token")

    /**
     * With Moshi's built-in enum handling, "card" maps to CARD and "UNKNOWN" to UNKNOWN, and any
     * other string fails the parse rather than becoming UNKNOWN.
     */
    private val tokenTypeAdapter: JsonAdapter<TokenType> = moshi.adapter(TokenType::class.java,
        emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")

    public override fun fromJson(reader: JsonReader): TokenResponse {
        var type: TokenType? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = tokenTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                    "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A response such as {"token":"x"} reads the token and then fails here on the missing
        // type.
        return TokenResponse(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: TokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        // The enum is written by its JSON name, so CARD is written as "card".
        tokenTypeAdapter.toJson(writer, value_.type)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    public override fun toString(): String = buildString {
            append("GeneratedJsonAdapter(").append("TokenResponse").append(')')
        }
}
