/*
 * Converts java.time.LocalDate to and from JSON strings in year-month-day form, using one shared
 * formatter for both directions. A LocalDate has no time or zone, so a value round-trips
 * unchanged.
 */
package com.privovik.squire.data.network.serializers

import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonSerializationContext

import java.lang.reflect.Type
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LocalDateSerializer : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
    private val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    @Synchronized
    override fun serialize(date: LocalDate, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(formatter.format(date))
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): LocalDate {
        // A string that does not match the pattern makes LocalDate.parse throw a
        // DateTimeParseException, which is not wrapped here.
        return LocalDate.parse(json.asString, formatter)
    }
}
