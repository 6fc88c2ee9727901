/*
 * Retrofit calls for the free booking times of a shop, a barber or a group booking, and the models
 * that carry the answers to the UI. Shop queries name services by their ids, while barber queries
 * send the services' total length in minutes. Times arrive as ZonedDateTime, and toBarberTimeInfo
 * and toGroupApptTimeInfo turn them into local times in the zone passed in. DayInfo pairs each day
 * with a DayType and its times split by part of the day. DateTimeInfo holds a single next free
 * time.
 */
package com.privovik.squire.data.features.times

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.services.Service
import com.squareup.moshi.Json
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Free times; dates are "yyyy-MM-dd", durations whole minutes, services ";"-joined ids. */
interface AvailabilityTimesApi {

    /**
     * from and to bound the days asked for. shopServices is the services' ids joined with ";".
     */
    @GET("shops/{shopId}/availability")
    suspend fun getShopAvailability(
        @Path("shopId") shopId: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("services") shopServices: String
    ): Try<List<ShopAvailabilityDayResponse>>

    /**
     * Barber availability takes one duration instead of service ids, and it has no shopId
     * parameter.
     */
    @GET("barbers/{barberId}/availability")
    suspend fun getBarberAvailability(
        @Path("barberId") barberId: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("duration") totalDuration: Long
    ): Try<List<ShopAvailabilityDayResponse>>

    /**
     * A POST, so the appointments travel in the body while the date range stays in the query.
     */
    @POST("shops/{shopId}/group-availability")
    suspend fun getGroupApptAvailability(
        @Path("shopId") shopId: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Body request: GroupApptAvailabilityDayRequest
    ): Try<List<GroupApptAvailabilityDayResponse>>

    /**
     * Returns the first free time on or after date for the services listed.
     */
    @GET("shops/{shopId}/next-available")
    suspend fun getShopNextAvailableTime(
        @Path("shopId") shopId: String,
        @Query("date") date: String,
        @Query("services") shopServices: String
    ): Try<NextAvailableTimeResponse>

    /**
     * Unlike getBarberAvailability, this call needs the shop id as well.
     */
    @GET("barbers/{barberId}/next-available")
    suspend fun getBarberNextAvailableTime(
        @Path("barberId") barberId: String,
        @Query("shopId") shopId: String,
        @Query("date") date: String,
        @Query("duration") totalDuration: Long
    ): Try<NextAvailableTimeResponse>
}

/** The appointments of a group booking: who each is with (null: any barber) and for how long. */
data class GroupApptAvailabilityDayRequest(@Json(name = "appointments") val appointments: List<Appointment>) {
    /**
     * serviceIds lists the appointment's services by id, and duration is its length in minutes.
     */
    data class Appointment(
        @Json(name = "barberId") val barberId: String?,
        @Json(name = "serviceIds") val serviceIds: List<String>,
        @Json(name = "duration") val duration: Long
    )
}

/**
 * score is the day's value as the server sends it. barbers holds each barber's times for that day.
 */
data class GroupApptAvailabilityDayResponse(
    @Json(name = "day") val day: LocalDate,
    @Json(name = "score") val score: Double,
    @Json(name = "barbers") val barbers: List<Barber>
) {
    /**
     * selectedTimes lists times apart from times, which is split by part of the day. rating may be
     * absent.
     */
    data class Barber(
        @Json(name = "barberId") val barberId: String,
        @Json(name = "barberName") val barberName: String,
        @Json(name = "rating") val rating: Double?,
        @Json(name = "selectedTimes") val selectedTimes: List<Time>,
        @Json(name = "times") val times: Times
    )

    /**
     * The server sends no night list here. DayTimesInfo fills nightTimes with its empty default.
     */
    data class Times(
        @Json(name = "morning") val morning: List<Time>,
        @Json(name = "afternoon") val afternoon: List<Time>,
        @Json(name = "evening") val evening: List<Time>
    )

    /**
     * selected falls back to false when it is not given.
     */
    data class Time(
        @Json(name = "time") val time: ZonedDateTime,
        @Json(name = "available") val available: Boolean,
        @Json(name = "selected") val selected: Boolean = false
    ) {
        /**
         * withZoneSameInstant keeps the instant and changes only the zone, so 14:00 at UTC+0,
         * shown in a zone at UTC+2, becomes local 16:00.
         */
        fun toGroupApptTimeInfo(zoneId: ZoneId) =
            TimeInfo.GroupApptTimeInfo(time.withZoneSameInstant(zoneId).toLocalTime(), available, selected)
    }
}

/**
 * Both fields may be null. selectedBarberIds is what ShopDateTimeInfo carries.
 */
data class NextAvailableTimeResponse(
    @Json(name = "dateTime") val dateTime: ZonedDateTime?,
    @Json(name = "selectedBarberIds") val selectedBarberIds: List<String>?
)

/**
 * The same instant-keeping conversion as toGroupApptTimeInfo, for single-appointment times.
 */
fun ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse.toBarberTimeInfo(zoneId: ZoneId) =
    TimeInfo.BarberTimeInfo(time.withZoneSameInstant(zoneId).toLocalTime(), available)

/** How a service is named in availability queries. */
val joinToServerString: (Service) -> CharSequence = { it.id }

/** The minutes the services take one after another. */
fun List<Service>.totalDuration(): Long = sumOf { it.duration.toMinutes() }

/**
 * A fixed message; the exception carries no date.
 */
class NoNextAvailableTimeException : Exception("No free time after the date")

/** Key of the times chosen for one appointment of a group booking on one day. */
fun groupTimesKey(appointmentId: String, day: LocalDate): String = "$appointmentId@$day"

/**
 * Says how a calendar day is shown. Only Today carries data: whether any free time remains.
 */
sealed class DayType {
    data class Today(val hasAvailability: Boolean) : DayType()
    data object Workday : DayType()
    data object OutsideBookRange : DayType()
    data object DayOff : DayType()
}

/**
 * Each day has a date and a DayType. Its subtypes hold the times for a single appointment or for a
 * group booking.
 */
sealed class DayInfo {
    abstract val day: LocalDate
    abstract val type: DayType

    data class SingleAppointmentDayInfo(
        override val day: LocalDate,
        override val type: DayType,
        val dayTimeInfo: DayTimesInfo
    ) : DayInfo() {
        /**
         * isLastAvailableSlot is a Double share, not a flag. nightTimes defaults to empty.
         */
        data class DayTimesInfo(
            val suggestedTimes: List<TimeInfo>,
            val morningTimes: List<TimeInfo>,
            val afternoonTimes: List<TimeInfo>,
            val eveningTimes: List<TimeInfo>,
            /** The day's share of free slots (0..1), as the backend sends it. */
            val isLastAvailableSlot: Double,
            val nightTimes: List<TimeInfo> = emptyList()
        ) {
            /**
             * Lists morning, afternoon, evening and night times in that order; suggestedTimes is
             * left out. It is rebuilt on each access.
             */
            val allTimes: List<TimeInfo> get() = morningTimes + afternoonTimes + eveningTimes + nightTimes
            /**
             * Counts over allTimes, so suggested times are not counted. If 2 of 3 morning times
             * and 1 evening time are free, the count is 3.
             */
            val availableCount: Int get() = allTimes.count { it.available }
        }
    }

    /**
     * dayScore is copied from the group response's score, and dayInfo holds one entry per barber.
     */
    data class GroupAppointmentDayInfo(
        override val day: LocalDate,
        val dayScore: Double,
        override val type: DayType,
        val dayInfo: List<DayTimesInfo>
    ) : DayInfo() {
        /**
         * Each barber's entry has its own DayType, apart from the day's type.
         */
        data class DayTimesInfo(
            val barberId: String,
            val barberName: String,
            val suggestedTimes: List<TimeInfo.GroupApptTimeInfo>,
            val morningTimes: List<TimeInfo.GroupApptTimeInfo>,
            val afternoonTimes: List<TimeInfo.GroupApptTimeInfo>,
            val eveningTimes: List<TimeInfo.GroupApptTimeInfo>,
            val type: DayType,
            val barberRating: Double?,
            val nightTimes: List<TimeInfo.GroupApptTimeInfo> = emptyList()
        ) {
            /**
             * Concatenates the four parts in order, rebuilt on each access, without the suggested
             * times.
             */
            val allTimes: List<TimeInfo.GroupApptTimeInfo> get() = morningTimes + afternoonTimes + eveningTimes + nightTimes
        }
    }
}

/**
 * The next free date and time, with no zone, once it has been converted.
 */
sealed class DateTimeInfo {
    abstract val dateTime: LocalDateTime

    /**
     * Also carries the barbers the server selected for that time.
     */
    data class ShopDateTimeInfo(override val dateTime: LocalDateTime, val selectedBarberIds: List<String>) : DateTimeInfo()
    /**
     * A barber's next free time needs no barber ids.
     */
    data class BarberDateTimeInfo(override val dateTime: LocalDateTime) : DateTimeInfo()
}
