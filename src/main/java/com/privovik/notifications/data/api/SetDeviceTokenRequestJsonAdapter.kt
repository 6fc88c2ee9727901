/*
 * Moshi adapter that reads and writes SetDeviceTokenRequest as a JSON object with three required
 * string fields. fromJson matches each key against a prebuilt options table and skips unknown
 * keys. It rejects an explicit null as soon as it is read, and rejects a missing key after the
 * object closes. toJson writes the three fields in a fixed order and refuses a null value.
 */
package com.privovik.notifications.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class SetDeviceTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SetDeviceTokenRequest>() {
    /**
     * The index order here defines cases 0, 1 and 2 in fromJson, so reordering these names breaks
     * the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceToken", "deviceType", "bundleIdentifier")

    /**
     * One String delegate serves all three fields; the null checks are made by this adapter after
     * each read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceToken")

    override fun fromJson(reader: JsonReader): SetDeviceTokenRequest {
        var deviceToken: String? = null
        var deviceType: String? = null
        var bundleIdentifier: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for an unrecognised key, so both the name and its
                    // value are consumed to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceToken = stringAdapter.fromJson(reader)
                    if (deviceToken == null) {
                        throw Util.unexpectedNull("deviceToken", "deviceToken", reader)
                    }
                }
                1 -> {
                    deviceType = stringAdapter.fromJson(reader)
                    if (deviceType == null) {
                        throw Util.unexpectedNull("deviceType", "deviceType", reader)
                    }
                }
                2 -> {
                    bundleIdentifier = stringAdapter.fromJson(reader)
                    if (bundleIdentifier == null) {
                        throw Util.unexpectedNull("bundleIdentifier", "bundleIdentifier", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, {"deviceToken":"a","deviceType":"b"} reaches this point with
        // bundleIdentifier still null and fails at the third check.
        if (deviceToken == null) {
            throw Util.missingProperty("deviceToken", "deviceToken", reader)
        }
        if (deviceType == null) {
            throw Util.missingProperty("deviceType", "deviceType", reader)
        }
        if (bundleIdentifier == null) {
            throw Util.missingProperty("bundleIdentifier", "bundleIdentifier", reader)
        }
        return SetDeviceTokenRequest(deviceToken, deviceType, bundleIdentifier)
    }

    override fun toJson(writer: JsonWriter, value: SetDeviceTokenRequest?) {
        // Nullable values must be wrapped with nullSafe; this adapter throws on null instead of
        // writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceToken")
        stringAdapter.toJson(writer, value.deviceToken)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value.deviceType)
        writer.name("bundleIdentifier")
        stringAdapter.toJson(writer, value.bundleIdentifier)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(43) { append("GeneratedJsonAdapter(SetDeviceTokenRequest)") }
    }
}
