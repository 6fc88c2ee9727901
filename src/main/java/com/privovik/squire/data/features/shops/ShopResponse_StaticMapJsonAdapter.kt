/*
 * Reads and writes ShopResponse.StaticMap as a JSON object holding a single required "url" string
 * through Moshi. fromJson consumes the object, ignores any other keys, and throws if "url" is null
 * or absent. toJson writes just that key.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ShopResponse_StaticMapJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopResponse.StaticMap>() {
    private val options: Options =
        Options.of("url")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): ShopResponse.StaticMap {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value fails here, naming the key. An absent key falls through to
                // missingProperty once the object has ended.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShopResponse.StaticMap(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * Accepts only non-null input. Wrapping the adapter with nullSafe makes it write JSON null
     * instead of throwing.
     */
    override fun toJson(writer: JsonWriter, value_: ShopResponse.StaticMap?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ShopResponse.StaticMap").append(')')
    }
}
