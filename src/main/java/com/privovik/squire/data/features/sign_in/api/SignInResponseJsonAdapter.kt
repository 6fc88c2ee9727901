/*
 * Reads and writes SignInResponse as a JSON object with the keys token and user. Each value is
 * passed to an adapter obtained from the Moshi instance given to the constructor. While reading,
 * the two fields are collected in local variables during one pass over the object, and the
 * response is built only after the closing brace, so key order in the input does not matter.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class SignInResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SignInResponse>() {
    private val options = Options.of("token", "user")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")
    private val authUserAdapter: JsonAdapter<SignInResponse.AuthUser> =
        moshi.adapter(SignInResponse.AuthUser::class.java, emptySet(), "user")

    override fun toString(): String = "GeneratedJsonAdapter(SignInResponse)"

    override fun fromJson(reader: JsonReader): SignInResponse {
        var token: String? = null
        var user: SignInResponse.AuthUser? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index within options: 0 is token, 1 is user and -1 is any
            // other key. If a key repeats, its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "token", "token", reader
                    )
                }

                1 -> user = authUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "user", "user", reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here rather than in the loop; for example, {"token":"a"}
        // ends the loop with user still null, so missingProperty throws.
        return SignInResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignInResponse?) {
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
