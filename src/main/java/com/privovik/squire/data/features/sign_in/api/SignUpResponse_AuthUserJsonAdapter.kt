/*
 * Reads and writes SignUpResponse.AuthUser as a JSON object whose single required key is customer,
 * delegating the value to a CustomerResponse adapter from the supplied Moshi instance. Every other
 * key is skipped, so for {"id":1,"customer":{...}} only the customer object is decoded.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonReader.Options
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class SignUpResponse_AuthUserJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpResponse.AuthUser>() {
    private val options = Options.of("customer")

    private val customerResponseAdapter: JsonAdapter<CustomerResponse> =
        moshi.adapter(CustomerResponse::class.java, emptySet(), "customer")

    override fun fromJson(reader: JsonReader): SignUpResponse.AuthUser {
        var customer: CustomerResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null customer value throws at once, while an absent one is caught after
                // endObject by missingProperty.
                0 -> customer = customerResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "customer", "customer", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SignUpResponse.AuthUser(
            customer = customer ?: throw Util.missingProperty("customer", "customer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignUpResponse.AuthUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writing needs a non-null value, and the output always has exactly the one customer key.
        writer.beginObject()
        writer.name("customer")
        customerResponseAdapter.toJson(writer, value_.customer)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignUpResponse.AuthUser)"
}
