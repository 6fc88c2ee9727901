@file:JvmName("DateConvertersKt")

package com.privovik.common.data.storage.converters

import androidx.room.TypeConverter
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/** The zone stored times are read back in: epoch millis become this zone's wall-clock time. */
@JvmField
val zoneId: ZoneId = ZoneId.systemDefault()

class LocalDateTimeConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): LocalDateTime? = value?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), zoneId) }

    @TypeConverter
    fun toTimestamp(value: LocalDateTime?): Long? = value?.atZone(zoneId)?.toInstant()?.toEpochMilli()
}
