/*
 * Reads and writes SignInResponse.AuthUser as a JSON object with the keys disabledAt and customer,
 * using a ZonedDateTime adapter and a CustomerResponse adapter taken from the supplied Moshi
 * instance. Only customer is required. disabledAt stays null when its key is absent or its value
 * decodes to null, while a missing or null customer throws.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonReader.Options
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class SignInResponse_AuthUserJsonAdapter(moshi: Moshi) : JsonAdapter<SignInResponse.AuthUser>() {
    private val options = Options.of("disabledAt", "customer")

    /**
     * Moshi has no built-in adapter for java.time types, so building this adapter needs a
     * ZonedDateTime adapter registered on the Moshi instance.
     */
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "disabledAt")
    private val customerResponseAdapter: JsonAdapter<CustomerResponse> =
        moshi.adapter(CustomerResponse::class.java, emptySet(), "customer")

    override fun fromJson(reader: JsonReader): SignInResponse.AuthUser {
        var disabledAt: ZonedDateTime? = null
        var customer: CustomerResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike customer, there is no null check here, because the property is nullable.
                0 -> disabledAt = zonedDateTimeAdapter.fromJson(reader)
                1 -> customer = customerResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "customer", "customer", reader
                )
                -1 -> {
                    // Unknown keys, such as "id" in {"id":5,"customer":{}}, are skipped together
                    // with their whole value so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SignInResponse.AuthUser(
            disabledAt = disabledAt,
            customer = customer ?: throw Util.missingProperty("customer", "customer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignInResponse.AuthUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("disabledAt")
        zonedDateTimeAdapter.toJson(writer, value_.disabledAt)
        writer.name("customer")
        customerResponseAdapter.toJson(writer, value_.customer)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignInResponse.AuthUser)"
}
