package com.privovik.squire.data.network.adapters

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.privovik.squire.data.features.services.api.ShopServiceResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** A card brand by the network's lower-case name; a name it does not know is UNKNOWN. */
class PaymentCardResponseBrandJsonAdapter : JsonAdapter<PaymentCardResponse.Details.Brand>() {
    override fun fromJson(reader: JsonReader): PaymentCardResponse.Details.Brand? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        val value = reader.nextString().lowercase()
        return PaymentCardResponse.Details.Brand.values().firstOrNull { it.value == value }
            ?: PaymentCardResponse.Details.Brand.UNKNOWN
    }

    override fun toJson(writer: JsonWriter, value: PaymentCardResponse.Details.Brand?) {
        if (value == null) writer.nullValue() else writer.value(value.value)
    }
}

/** {"min": 1000, "max": 2500} */
class RangeJsonAdapter : JsonAdapter<ShopServiceResponse.Range>() {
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
        if (value == null) return writer.nullValue().let { }
        writer.beginObject().name("min").value(value.min).name("max").value(value.max).endObject()
    }
}
