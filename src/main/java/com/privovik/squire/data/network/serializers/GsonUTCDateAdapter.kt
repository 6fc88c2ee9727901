/*
 * Converts java.util.Date to and from JSON strings for Gson. Output is always a UTC timestamp with
 * milliseconds and a literal trailing Z. Input is first read in that format and then, if that
 * fails, as a bare year-month-day date. Both methods are synchronized because the two
 * SimpleDateFormat fields are shared mutable objects that are not safe for concurrent use.
 */
package com.privovik.squire.data.network.serializers

import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonSerializationContext

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class GsonUTCDateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {
    private val dateTimeFormat: SimpleDateFormat
    private val dateOnlyFormat: SimpleDateFormat

    init {
        dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        dateOnlyFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // Only the full timestamp format is pinned to UTC, because the quoted 'Z' is matched as
        // plain text and not read as a zone, so the bare date format parses in the default time
        // zone.
        dateTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    @Synchronized
    override fun serialize(date: Date?, typeOfSrc: Type?, jsonSerializationContext: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(dateTimeFormat.format(date))
    }

    @Synchronized
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext?): Date {
        try {
            // A bare date such as year-month-day has no 'T' part and fails here, so it falls
            // through to the date-only format.
            return dateTimeFormat.parse(jsonElement.asString)
        } catch (e: ParseException) {
            // Fall back to a date without a time part
            return try {
                dateOnlyFormat.parse(jsonElement.asString)
            } catch (second: ParseException) {
                // The second failure is wrapped so Gson reports it as a JsonParseException.
                throw JsonParseException(second)
            }
        }
    }
}
