/*
 * Reads and writes a TokenRequest as a JSON object with keys "type" and "data". The string goes
 * through Moshi's String adapter and the nested card goes through the CardData adapter, both
 * obtained from the same Moshi instance. Reading accepts the keys in any order and skips unknown
 * keys. It builds the object only after the closing brace. Writing emits type before data.
 */
package com.privovik.common.data.payment.payfac

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenRequest>() {
    /**
     * Position in this list is what selectName returns: "type" gives 0, "data" gives 1, and any
     * other key gives -1, so reordering it requires renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val cardDataAdapter: JsonAdapter<TokenRequest.CardData> =
        moshi.adapter(TokenRequest.CardData::class.java, emptySet(), "data")

    public override fun fromJson(reader: JsonReader): TokenRequest {
        var type: String? = null
        var data_: TokenRequest.CardData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either field fails here at once, and a repeated key
                // simply overwrites the earlier value.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                1 -> data_ = cardDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                    "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are reported only after endObject, so {"type":"card"} parses fully and then
        // fails on data_.
        return TokenRequest(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: TokenRequest?) {
        // Null is never encoded as JSON null here; callers needing that must use a nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("data")
        cardDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    public override fun toString(): String = buildString {
            append("GeneratedJsonAdapter(").append("TokenRequest").append(')')
        }
}
