/*
 * Moshi adapters that read server values leniently, so a value the app does not know does not fail
 * the parse. Card brands and appointment enums map unknown names to an UNKNOWN constant. Ranges
 * are read field by field. Search hits have their type normalised before the delegate decodes
 * them. Each adapter passes a JSON null through as null.
 */
package com.privovik.squire.data.network.adapters

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.search.SearchResponse
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.services.api.ShopServiceResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** A card brand by the network's lower-case name; a name it does not know is UNKNOWN. */
class PaymentCardResponseBrandJsonAdapter : JsonAdapter<PaymentCardResponse.Details.Brand>() {
    /**
     * A JSON null is consumed and returned as null.
     */
    override fun fromJson(reader: JsonReader): PaymentCardResponse.Details.Brand? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        // Lower-casing first means "VISA" and "visa" both match the brand whose value is "visa".
        val value = reader.nextString().lowercase()
        return PaymentCardResponse.Details.Brand.values().firstOrNull { it.value == value }
            ?: PaymentCardResponse.Details.Brand.UNKNOWN
    }

    /**
     * Writes the brand's own value string, which fromJson reads back.
     */
    override fun toJson(writer: JsonWriter, value: PaymentCardResponse.Details.Brand?) {
        if (value == null) writer.nullValue() else writer.value(value.value)
    }
}

/** {"min": 1000, "max": 2500} */
class RangeJsonAdapter : JsonAdapter<ShopServiceResponse.Range>() {
    /**
     * A missing key keeps 0: {"max": 2500} reads as Range(0, 2500). Other keys are skipped.
     */
    override fun fromJson(reader: JsonReader): ShopServiceResponse.Range? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        var min = 0L
        var max = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "min" -> min = reader.nextLong()
                "max" -> max = reader.nextLong()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return ShopServiceResponse.Range(min, max)
    }

    override fun toJson(writer: JsonWriter, value: ShopServiceResponse.Range?) {
        // Writes a JSON null and returns Unit, so the object below is never started.
        if (value == null) return writer.nullValue().let { }
        writer.beginObject().name("min").value(value.min).name("max").value(value.max).endObject()
    }
}

/** An enum by its lower-case name; a name it does not know is [unknown]. */
abstract class LowerCaseEnumJsonAdapter<T : Enum<T>>(private val values: Array<T>, private val unknown: T) : JsonAdapter<T>() {
    /**
     * Matches constant names ignoring case, so "foo" and "Foo" both match FOO. Any other string
     * gives unknown.
     */
    override fun fromJson(reader: JsonReader): T? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        val name = reader.nextString()
        return values.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: unknown
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        // Writes the lower-cased name, which fromJson matches back to the same constant.
        if (value == null) writer.nullValue() else writer.value(value.name.lowercase())
    }
}

/**
 * Appointment statuses the app does not know read as Status.UNKNOWN.
 */
class AppointmentStatusJsonAdapter :
    LowerCaseEnumJsonAdapter<Appointment.Status>(Appointment.Status.values(), Appointment.Status.UNKNOWN)

/**
 * Payment statuses the app does not know read as PaymentStatus.UNKNOWN.
 */
class AppointmentPaymentStatusJsonAdapter :
    LowerCaseEnumJsonAdapter<Appointment.PaymentStatus>(Appointment.PaymentStatus.values(), Appointment.PaymentStatus.UNKNOWN)

/**
 * Reads a search hit through [moshi] (which has no adapter of its own for it), with a type this
 * app does not know read as UNKNOWN instead of failing the whole search.
 */
class SearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResponse>() {
    /**
     * Looked up once, when this adapter is built.
     */
    private val delegate = moshi.adapter(SearchResponse::class.java)

    /**
     * readJsonValue gives a Map for a JSON object. Anything else, including null, makes the method
     * return null.
     */
    override fun fromJson(reader: JsonReader): SearchResponse? {
        @Suppress("UNCHECKED_CAST")
        val json = reader.readJsonValue() as? MutableMap<String, Any?> ?: return null
        val type = json["type"] as? String
        // Rewrites type to a known constant's exact name. "shop" becomes the constant named SHOP
        // if there is one, and a missing or unknown type becomes UNKNOWN, because equals never
        // matches null.
        json["type"] = SearchResponse.Type.values().firstOrNull { it.name.equals(type, ignoreCase = true) }?.name
            ?: SearchResponse.Type.UNKNOWN.name
        // Decodes the rewritten map through the delegate.
        return delegate.fromJsonValue(json)
    }

    /**
     * Writing needs no normalisation, so it goes straight to the delegate.
     */
    override fun toJson(writer: JsonWriter, value: SearchResponse?) = delegate.toJson(writer, value)
}
