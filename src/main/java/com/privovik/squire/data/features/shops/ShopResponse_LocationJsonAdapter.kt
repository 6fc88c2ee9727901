/*
 * Converts a JSON object with "type" and "coordinates" keys to and from ShopResponse.Location
 * using Moshi. fromJson walks the object once, matches each name against options, hands the value
 * to the string or list adapter, and builds the result after endObject. toJson writes both keys in
 * a fixed order. The option indexes must stay in the same order as the when branches that read
 * them.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ShopResponse_LocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopResponse.Location>() {
    private val options: Options =
        Options.of("type", "coordinates")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "type")
    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
        moshi.adapter<List<Double>?>(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "coordinates")

    /**
     * A key that repeats overwrites the earlier value, so {"type":"a","type":"b"} gives "b". Keys
     * outside options, such as "extra", are skipped.
     */
    override fun fromJson(reader: JsonReader): ShopResponse.Location {
        var type: String? = null
        var coordinates: List<Double>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for "type" fails here at once, while an absent key fails only
                // after the whole object has been read.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                // A null value and an absent key both leave coordinates null, so the result cannot
                // tell them apart.
                1 -> coordinates = nullableListOfDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShopResponse.Location(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            coordinates = coordinates
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShopResponse.Location?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("coordinates")
        nullableListOfDoubleAdapter.toJson(writer, value_.coordinates)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ShopResponse.Location").append(')')
    }
}
