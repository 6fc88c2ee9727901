/*
 * Converts SignUpRequest to and from a JSON object with the keys user, firstName, lastName, phone
 * and email. The nested user object goes through whatever SignupUser adapter Moshi supplies.
 * Reading collects each key into a local, in whatever order the keys arrive, and builds the
 * request only after the object closes. Writing emits the five keys in a fixed order.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignUpRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SignUpRequest>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: Options = Options.of("user", "firstName", "lastName", "phone", "email")

    private val userAdapter: JsonAdapter<SignUpRequest.SignupUser> = moshi.adapter(SignUpRequest.SignupUser::class.java,
        emptySet(), "user")

    /**
     * One adapter serves all four string fields; the field name passed only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "firstName")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): SignUpRequest {
        var user: SignUpRequest.SignupUser? = null
        var firstName: String? = null
        var lastName: String? = null
        var phone: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, while an explicit JSON null for any key
            // throws at once through unexpectedNull instead of waiting for the missing-property
            // check.
            when (reader.selectName(options)) {
                0 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                    "firstName", reader)
                2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                    "lastName", reader)
                3 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
                    reader)
                4 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
                    reader)
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // are skipped; an extra "id": 5 is simply dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared is still null here and triggers missingProperty, which names
        // the first absent field in parameter order.
        return SignUpRequest(
            user = user ?: throw Util.missingProperty("user", "user", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SignUpRequest?) {
        // Null is rejected here; callers writing nullable values wrap the adapter with nullSafe,
        // as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SignUpRequest)"
    }
}
