/*
 * Reads and writes the nested card object with keys number, expYear, expMonth, cvc and zipCode.
 * The four fields other than zipCode are required non-null strings, checked the same way as in the
 * TokenRequest adapter. zipCode alone goes through a separately typed nullable adapter, so it may
 * be missing or null without error.
 */
package com.privovik.common.data.payment.payfac

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TokenRequest_CardDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenRequest.CardData>() {
    /**
     * Index here is the selectName result: number 0, expYear 1, expMonth 2, cvc 3, zipCode 4,
     * matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "expYear", "expMonth",
        "cvc", "zipCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "number")

    /**
     * Same String adapter type as above, but typed nullable so that its null result for a JSON
     * null is stored rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "zipCode")

    public override fun fromJson(reader: JsonReader): TokenRequest.CardData {
        // Every field starts null, so a required field still null after the loop means its key
        // never appeared.
        var number: String? = null
        var expYear: String? = null
        var expMonth: String? = null
        var cvc: String? = null
        var zipCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field throws immediately, as with "cvc": null, while
                // a missing key is caught only after endObject.
                0 -> number = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("number", "number", reader)
                1 -> expYear = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("expYear", "expYear", reader)
                2 -> expMonth = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("expMonth", "expMonth", reader)
                3 -> cvc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cvc",
                        "cvc", reader)
                // Both "zipCode": null and an absent zipCode key leave the value null, so the two
                // cases look the same after parsing.
                4 -> zipCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in declaration order, so an object lacking both number and
        // cvc reports number.
        return TokenRequest.CardData(
            number = number ?: throw Util.missingProperty("number", "number", reader),
            expYear = expYear ?: throw Util.missingProperty("expYear", "expYear", reader),
            expMonth = expMonth ?: throw Util.missingProperty("expMonth", "expMonth", reader),
            cvc = cvc ?: throw Util.missingProperty("cvc", "cvc", reader),
            zipCode = zipCode
        )
    }

    /**
     * Fields are always written in this fixed order whatever the input order was, and a null card
     * throws instead of writing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: TokenRequest.CardData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("expYear")
        stringAdapter.toJson(writer, value_.expYear)
        writer.name("expMonth")
        stringAdapter.toJson(writer, value_.expMonth)
        writer.name("cvc")
        stringAdapter.toJson(writer, value_.cvc)
        // The name is written even when zipCode is null, and whether the key survives in the
        // output depends on the writer's serializeNulls setting.
        writer.name("zipCode")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.endObject()
    }

    public override fun toString(): String = buildString {
            append("GeneratedJsonAdapter(").append("TokenRequest.CardData").append(')')
        }
}
