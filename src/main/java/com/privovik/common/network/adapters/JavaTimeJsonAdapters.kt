/*
 * Moshi adapters that read and write java.time types, Currency and UtcDateTime as single JSON
 * strings, and Duration as a number of minutes. StringJsonAdapter handles JSON null both ways and
 * leaves everything else to a parse and a format function, with toString as the default format.
 */
package com.privovik.common.network.adapters

import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Currency

/**
 * The one JSON form of each type, shared by the app and the backend stand-in:
 * Currency "USD", DayOfWeek "MONDAY", Duration in whole minutes, LocalDate "2024-05-01",
 * LocalDateTime "2024-05-01T10:00:00", ZonedDateTime "2024-05-01T10:00:00-04:00",
 * UtcDateTime "2024-05-01T14:00:00Z", ZoneId "America/New_York".
 */
abstract class StringJsonAdapter<T>(
    private val parse: (String) -> T,
    private val format: (T) -> String = { it.toString() }
) : JsonAdapter<T>() {
    override fun fromJson(reader: JsonReader): T? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else parse(reader.nextString())

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) writer.nullValue() else writer.value(format(value))
    }
}

class CurrencyJsonAdapter : StringJsonAdapter<Currency>(Currency::getInstance, Currency::getCurrencyCode)

/**
 * Parsing upper-cases first, so "monday" is accepted, but writing always gives the upper-case
 * name.
 */
class DayOfWeekJsonAdapter : StringJsonAdapter<DayOfWeek>({ DayOfWeek.valueOf(it.uppercase()) }, DayOfWeek::name)

class LocalDateJsonAdapter : StringJsonAdapter<LocalDate>(LocalDate::parse)

class LocalDateTimeJsonAdapter : StringJsonAdapter<LocalDateTime>(LocalDateTime::parse)

/**
 * The offset-only format writes the offset but not a region id, so a zone such as America/New_York
 * reads back as a fixed offset.
 */
class ZonedDateTimeJsonAdapter : StringJsonAdapter<ZonedDateTime>(
    { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) },
    DateTimeFormatter.ISO_OFFSET_DATE_TIME::format
)

class UtcDateTimeJsonAdapter : StringJsonAdapter<UtcDateTime>(UtcDateTime::parse)

class ZoneIdJsonAdapter : StringJsonAdapter<ZoneId>(ZoneId::of, ZoneId::getId)

class DurationJsonAdapter : JsonAdapter<Duration>() {
    // Minutes only: a 90-minute duration writes 90, but a 90-second one writes 1, because
    // toMinutes drops the remainder.
    override fun fromJson(reader: JsonReader): Duration? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else Duration.ofMinutes(reader.nextLong())

    override fun toJson(writer: JsonWriter, value: Duration?) {
        if (value == null) writer.nullValue() else writer.value(value.toMinutes())
    }
}
