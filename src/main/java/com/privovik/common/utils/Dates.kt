/*
 * Formats java.time values as display strings or Text, each through a DateTimeFormatter pattern in
 * the current default locale; DateUtils adds relative day names and durations.
 */
package com.privovik.common.utils

import com.privovik.common.R
import com.privovik.resources.Text
import com.privovik.common.time.ShopDateTime
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Locale

/**
 * A new formatter is made on each call, so a locale change applies from the next call on; a
 * temporal that lacks a field of the pattern, such as a LocalDate given a time pattern, throws.
 */
private fun TemporalAccessor.format(pattern: String): String =
    DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(this)

/** "Tue, Mar 5". */
fun TemporalAccessor.formatDate(): String = format("EEE, MMM d")

/**
 * This function and the extension would both compile to formatDate(TemporalAccessor), and the
 * JvmName keeps their JVM signatures apart.
 */
@JvmName("formatDateOf")
fun formatDate(temporal: TemporalAccessor): String = temporal.formatDate()

/** "Tuesday, March 5, 2024". */
fun formatFullDate(temporal: TemporalAccessor): String = temporal.format("EEEE, MMMM d, yyyy")

/** "Tuesday". */
fun formatDay(temporal: TemporalAccessor): String = temporal.format("EEEE")

/** "2:30 PM". */
fun TemporalAccessor.toTimeText(): Text = Text.PlainText(format("h:mm a"))

fun timeText(temporal: TemporalAccessor): Text = temporal.toTimeText()

object DateUtils {

    fun formatDate(temporal: TemporalAccessor): String = temporal.formatDate()

    /** Today, Tomorrow, or the weekday. */
    fun formatDay(day: LocalDate): Text = when (day) {
        // Compared with today in the system zone, read anew on each call.
        LocalDate.now() -> Text.ResText(R.string.date_today)
        LocalDate.now().plusDays(1) -> Text.ResText(R.string.date_tomorrow)
        else -> Text.PlainText(formatDay(day as TemporalAccessor))
    }

    /** "45 min", "1 h", "1 h 30 min". */
    fun formatDuration(duration: Duration): Text {
        val hours = duration.toHours()
        // E.g. 90 min gives 1 and 30, so "1 h 30 min"; 60 min gives "1 h"; zero or under a minute
        // gives "0 min".
        val minutes = duration.toMinutes() % 60
        return Text.PlainText(
            listOfNotNull(hours.takeIf { it > 0 }?.let { "$it h" }, minutes.takeIf { it > 0 || hours == 0L }?.let { "$it min" })
                .joinToString(" ")
        )
    }
}

/** [time]'s time of day in the shop's zone ("2:30 PM"); [flags] are the caller's format flags (8 on the appointment details). */
@Suppress("UNUSED_PARAMETER")
fun formatSpecificTime(time: ShopDateTime, flags: Int): Text = time.zonedDateTime.toTimeText()
