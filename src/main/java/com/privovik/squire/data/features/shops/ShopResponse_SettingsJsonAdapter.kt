/*
 * Maps a JSON object holding two optional boolean flags to and from ShopResponse.Settings through
 * Moshi. One nullable Boolean adapter serves both keys. fromJson accepts the keys in any order and
 * never fails on a missing or null flag, which stays null. toJson writes both names in a fixed
 * order.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ShopResponse_SettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopResponse.Settings>() {
    private val options: Options =
        Options.of("groupAppointmentsEnabled", "clientReviewsEnabled")
    /**
     * Requested for the boxed Boolean type, so a JSON null reads as null rather than throwing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "groupAppointmentsEnabled")

    override fun fromJson(reader: JsonReader): ShopResponse.Settings {
        var groupAppointmentsEnabled: Boolean? = null
        var clientReviewsEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order of the names in options, so any reordering of
            // Options.of must be mirrored here.
            when (reader.selectName(options)) {
                0 -> groupAppointmentsEnabled = booleanAdapter.fromJson(reader)
                1 -> clientReviewsEnabled = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // An empty object {} yields Settings with both flags null.
        reader.endObject()
        return ShopResponse.Settings(
            groupAppointmentsEnabled = groupAppointmentsEnabled,
            clientReviewsEnabled = clientReviewsEnabled
        )
    }

    /**
     * With Moshi's default writer, a null flag drops its name and value pair unless serializeNulls
     * is on, so the output may lack keys.
     */
    override fun toJson(writer: JsonWriter, value_: ShopResponse.Settings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupAppointmentsEnabled")
        booleanAdapter.toJson(writer, value_.groupAppointmentsEnabled)
        writer.name("clientReviewsEnabled")
        booleanAdapter.toJson(writer, value_.clientReviewsEnabled)
        writer.endObject()
    }

    /**
     * The number passed to buildString is only a starting capacity and does not change the text
     * produced.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ShopResponse.Settings").append(')')
    }
}
