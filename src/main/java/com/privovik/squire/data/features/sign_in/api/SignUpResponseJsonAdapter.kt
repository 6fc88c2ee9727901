/*
 * Reads and writes SignUpResponse as a JSON object with the required keys token and user, passing
 * each value to an adapter from the supplied Moshi instance. Fields are gathered in locals during
 * one pass and checked after the object closes, so input keys may come in any order and unknown
 * keys are ignored.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class SignUpResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpResponse>() {
    private val options = Options.of("token", "user")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")
    private val authUserAdapter: JsonAdapter<SignUpResponse.AuthUser> =
        moshi.adapter(SignUpResponse.AuthUser::class.java, emptySet(), "user")

    override fun toString(): String = "GeneratedJsonAdapter(SignUpResponse)"

    override fun fromJson(reader: JsonReader): SignUpResponse {
        var token: String? = null
        var user: SignUpResponse.AuthUser? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The result is an index into options: 0 for token, 1 for user and -1 for any other
            // name. If a key repeats, its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for token fails at once through unexpectedNull,
                    // whereas a missing token fails only after the loop.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "token", "token", reader
                    )
                }

                1 -> {
                    user = authUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "user", "user", reader
                    )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"user":{...}} with no token reaches this point with token still null and
        // fails through missingProperty.
        return SignUpResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    /**
     * Only non-null values are accepted, and the output always writes token before user, whatever
     * order the input had.
     */
    override fun toJson(writer: JsonWriter, value_: SignUpResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("user")
        authUserAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
