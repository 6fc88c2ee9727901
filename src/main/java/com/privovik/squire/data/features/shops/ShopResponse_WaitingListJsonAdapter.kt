/*
 * Converts ShopResponse.WaitingList to and from a JSON object whose "id" string and "enabled"
 * boolean are both required. fromJson collects each field into a nullable local while scanning
 * keys in any order. After endObject it checks both, so a missing one raises missingProperty,
 * while an explicit null fails earlier with unexpectedNull. toJson writes id, then enabled.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ShopResponse_WaitingListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopResponse.WaitingList>() {
    private val options: Options =
        Options.of("id", "enabled")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * Requested for Boolean::class.java, the primitive boolean type, unlike the nullable flags
     * read for Settings.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "enabled")

    override fun fromJson(reader: JsonReader): ShopResponse.WaitingList {
        var id: String? = null
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                        "enabled", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis checks run in argument order, so for {"enabled": true} alone, id stays null
        // and its check throws before enabled is looked at.
        return ShopResponse.WaitingList(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
        )
    }

    /**
     * A null value_ is rejected before anything is written, so the writer never holds a
     * half-opened object from this method.
     */
    override fun toJson(writer: JsonWriter, value_: ShopResponse.WaitingList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ShopResponse.WaitingList").append(')')
    }
}
