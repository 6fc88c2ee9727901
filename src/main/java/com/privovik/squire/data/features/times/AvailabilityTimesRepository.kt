/*
 * Fetches availability from AvailabilityTimesApi and reshapes it into calendar-ready day and time
 * models for three booking modes: one shop, one barber, and a group appointment across several
 * barbers. Every method passes the API's Try failure back unchanged and transforms only a Success.
 * Dates go to the API as ISO strings from LocalDate.toString(), and returned times are converted
 * using the shop's zone, even for barber queries. Each day gets a DayType from the same ordered
 * rules, repeated in every method, so a change to those rules must be made in each copy to keep
 * the modes consistent. The next-available-time methods turn a missing date-time into a
 * NoNextAvailableTimeException failure.
 */
package com.privovik.squire.data.features.times

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop
import java.time.LocalDate
import javax.inject.Inject

/**
 * Keeps no mutable state of its own, so each result depends only on the arguments, the api
 * response and the current date.
 */
class AvailabilityTimesRepository @Inject constructor(
    val api: AvailabilityTimesApi
) {

    /**
     * Requests every day between startDate and endDate for the given services and maps each
     * returned day to a SingleAppointmentDayInfo, keeping the server's order and number of days.
     */
    suspend fun getShopAvailability(
        shop: Shop,
        shopServices: List<Service>,
        startDate: LocalDate,
        endDate: LocalDate
    ): Try<List<DayInfo.SingleAppointmentDayInfo>> {
        // The services are sent as one string, each rendered by joinToServerString and separated
        // by ";".
        val result = api.getShopAvailability(
            shopId = shop.id,
            from = startDate.toString(),
            to = endDate.toString(),
            shopServices = shopServices.joinToString(";", transform = joinToServerString)
        )
        return when (result) {
            is Try.Success -> {
                // Computed once per call, outside the map, so every day is compared with the same
                // cut-off: today in the system default zone plus advanceDays, for example today
                // plus 14 when advanceDays is 14.
                val dateBeyondAvailableTimes = LocalDate.now().plusDays(shop.advanceDays.toLong())
                Try.Success(
                    result.value.map { date ->
                        val zoneId = shop.zoneId
                        val day = date.day
                        val times = date.times
                        val suggested = date.suggestedTimes
                        // The day has availability if any part of it has a free time
                        val hasAnyTime = times.morning.isNotEmpty() ||
                            times.afternoon.isNotEmpty() ||
                            times.evening.isNotEmpty()

                        // Branch order matters: today wins even without times, then any free time
                        // makes a Workday, and only a day with no times is split by the cut-off.
                        // With a cut-off ten days out, an empty day nine days out is DayOff, an
                        // empty day ten days out is OutsideBookRange, and a day with times past
                        // the cut-off is still Workday.
                        val type = when {
                            day == LocalDate.now(zoneId) -> DayType.Today(hasAnyTime)
                            hasAnyTime -> DayType.Workday
                            // Outside the advance booking days
                            day >= dateBeyondAvailableTimes ->
                                DayType.OutsideBookRange
                            // If none, mark it as a day off
                            else -> DayType.DayOff
                        }

                        // The suggested, morning, afternoon and evening lists are each converted
                        // with the shop's zone, and availability is passed through unchanged as
                        // isLastAvailableSlot.
                        DayInfo.SingleAppointmentDayInfo(
                            day = day,
                            type = type,
                            dayTimeInfo = DayInfo.SingleAppointmentDayInfo.DayTimesInfo(
                                suggestedTimes = suggested.map { it.toShopTimeInfo(zoneId) },
                                morningTimes = date.times.morning.map { it.toShopTimeInfo(zoneId) },
                                afternoonTimes = times.afternoon.map { it.toShopTimeInfo(zoneId) },
                                eveningTimes = times.evening.map { it.toShopTimeInfo(zoneId) },
                                isLastAvailableSlot = date.availability
                            )
                        )
                    }
                )
            }
            is Try.Failure -> Try.Failure(result.error)
        }
    }

    /**
     * Same flow as getShopAvailability, but it is keyed by barber id and sends one duration for
     * the services instead of a service list. The cut-off uses the barber's advanceBookDays, while
     * the zone still comes from the shop.
     */
    suspend fun getBarberAvailability(
        barber: Barber,
        shop: Shop,
        servicesToBook: List<Service>,
        startDate: LocalDate,
        endDate: LocalDate
    ): Try<List<DayInfo.SingleAppointmentDayInfo>> {
        val result = api.getBarberAvailability(
            barberId = barber.id,
            from = startDate.toString(),
            to = endDate.toString(),
            totalDuration = servicesToBook.totalDuration()
        )

        return when (result) {
            is Try.Success -> {
                // Because this uses the barber's own booking window, two barbers in one shop can
                // have different OutsideBookRange cut-offs.
                val dateBeyondAvailableTimes = LocalDate.now().plusDays(barber.advanceBookDays.toLong())
                Try.Success(
                    result.value.map { date ->
                        val zoneId = shop.zoneId
                        val times = date.times
                        val day = date.day
                        // The day has availability if any part of it has a free time
                        val hasAnyTime = times.morning.isNotEmpty() ||
                            times.afternoon.isNotEmpty() ||
                            times.evening.isNotEmpty()
                        // Mirrors the branch order in getShopAvailability, so both modes give the
                        // same raw day the same label.
                        val type = when {
                            day == LocalDate.now(zoneId) -> DayType.Today(hasAnyTime)
                            hasAnyTime -> DayType.Workday
                            // Outside the advance booking days
                            day >= dateBeyondAvailableTimes ->
                                DayType.OutsideBookRange
                            // If none, mark it as a day off
                            else -> DayType.DayOff
                        }

                        DayInfo.SingleAppointmentDayInfo(
                            day = day,
                            type = type,
                            dayTimeInfo = DayInfo.SingleAppointmentDayInfo.DayTimesInfo(
                                suggestedTimes = date.suggestedTimes.map { it.toBarberTimeInfo(zoneId) },
                                morningTimes = times.morning.map { it.toBarberTimeInfo(zoneId) },
                                afternoonTimes = times.afternoon.map { it.toBarberTimeInfo(zoneId) },
                                eveningTimes = times.evening.map { it.toBarberTimeInfo(zoneId) },
                                isLastAvailableSlot = date.availability
                            )
                        )
                    }
                )
            }
            is Try.Failure -> Try.Failure(result.error)
        }
    }

    /**
     * Builds one entry per returned day, each holding a per-barber breakdown and a day-level type.
     * The request is passed through untouched, and the barbers list is used only to compute the
     * booking cut-off.
     */
    suspend fun getGroupApptAvailability(
        shop: Shop,
        barbers: ArrayList<Barber>,
        request: GroupApptAvailabilityDayRequest,
        startDate: LocalDate,
        endDate: LocalDate
    ): Try<List<DayInfo.GroupAppointmentDayInfo>> {
        // Takes the smallest advanceBookDays among the barbers, so the shortest window limits the
        // whole group. With barbers at 30 and 14 days, the cut-off is 14 days out. An empty list
        // falls back to the shop's advanceDays.
        val barbersMaxAdvanceDays = barbers.minOfOrNull { it.advanceBookDays } ?: shop.advanceDays
        // Unlike in the single modes, this cut-off is computed before the API call, and it is
        // shared by all days and all barbers.
        val dateBeyondAvailableTimes = LocalDate.now().plusDays(barbersMaxAdvanceDays.toLong())

        val result = api.getGroupApptAvailability(
            shopId = shop.id,
            from = startDate.toString(),
            to = endDate.toString(),
            request = request
        )

        return when (result) {
            is Try.Success -> Try.Success(
                result.value.map { date ->
                    val zoneId = shop.zoneId
                    val day = date.day
                    // Build the times of each barber for the day
                    val dayInfo = date.barbers.map {
                        val times = it.times

                        // Check if the barber is working on the day
                        val hasAvailability = times.morning.isNotEmpty() ||
                            times.afternoon.isNotEmpty() ||
                            times.evening.isNotEmpty()

                        // In the group mode, suggestions come from each barber's selectedTimes and
                        // are converted with the shop's zone like the other lists.
                        val suggestedTimes = it.selectedTimes.map { time ->
                            time.toGroupApptTimeInfo(zoneId)
                        }
                        val morningTimes = times.morning.map { time ->
                            time.toGroupApptTimeInfo(zoneId)
                        }
                        val afternoonTimes = times.afternoon.map { time ->
                            time.toGroupApptTimeInfo(zoneId)
                        }
                        val eveningTimes = times.evening.map { time ->
                            time.toGroupApptTimeInfo(zoneId)
                        }

                        // Each barber gets a DayType from the same ordered rules, so on one day a
                        // barber can be Workday while another is DayOff.
                        val type = when {
                            day == LocalDate.now(zoneId) -> DayType.Today(hasAvailability)
                            hasAvailability -> DayType.Workday
                            // Outside the advance booking days
                            day >= dateBeyondAvailableTimes ->
                                DayType.OutsideBookRange
                            // If none, mark it as a day off
                            else -> DayType.DayOff
                        }

                        DayInfo.GroupAppointmentDayInfo.DayTimesInfo(
                            barberId = it.barberId,
                            barberName = it.barberName,
                            suggestedTimes = suggestedTimes,
                            morningTimes = morningTimes,
                            afternoonTimes = afternoonTimes,
                            eveningTimes = eveningTimes,
                            type = type,
                            barberRating = it.rating
                        )
                    }

                    // The day counts as a day off if any barber has it off
                    val dayOff = dayInfo.any { it.type == DayType.DayOff }

                    // For example, barber A with evening times (Workday) and barber B with no
                    // times before the cut-off (DayOff) make the day DayOff, and when every barber
                    // is Workday the day is Workday. A day past the cut-off can only reach
                    // OutsideBookRange here, since no barber without times is DayOff then.
                    // dayScore is copied from the server's score.
                    DayInfo.GroupAppointmentDayInfo(
                        day = day,
                        dayScore = date.score,
                        // Set the day selection type based on the barbers' availability
                        type = when {
                            day == LocalDate.now(zoneId) -> DayType.Today(!dayOff)
                            dayOff -> DayType.DayOff
                            // Outside the advance booking days
                            day >= dateBeyondAvailableTimes ->
                                DayType.OutsideBookRange
                            // If no barber is on day-off, mark it as a workday
                            else -> DayType.Workday
                        },
                        dayInfo = dayInfo
                    )
                }
            )
            is Try.Failure -> Try.Failure(result.error)
        }
    }

    /**
     * Asks the server for the first free slot after date for the services. It returns that slot as
     * the shop's local wall-clock time, together with the barber ids from the response.
     */
    suspend fun getShopNextAvailableTimeAfterDate(
        shop: Shop,
        date: LocalDate,
        shopServices: List<Service>
    ): Try<DateTimeInfo.ShopDateTimeInfo> {
        val result = api.getShopNextAvailableTime(
            shopId = shop.id,
            date = date.toString(),
            shopServices = shopServices.joinToString(";", transform = joinToServerString)
        )

        return when (result) {
            is Try.Success -> {
                val dateTime = result.value
                // A null dateTime in a successful response means no slot was found, and it is
                // reported as a failure rather than an empty Success. withZoneSameInstant keeps
                // the instant and re-expresses it in the shop zone, so 15:00 UTC becomes 17:00 in
                // a zone two hours ahead before toLocalDateTime drops the offset.
                dateTime.dateTime?.let {
                    Try.Success(
                        DateTimeInfo.ShopDateTimeInfo(
                            dateTime = it.withZoneSameInstant(shop.zoneId).toLocalDateTime(),
                            selectedBarberIds = dateTime.selectedBarberIds!!
                        )
                    )
                } ?: Try.Failure(NoNextAvailableTimeException())
            }
            is Try.Failure -> Try.Failure(result.error)
        }
    }

    /**
     * Barber variant of the next-slot lookup: it sends both the barber id and the shop id plus one
     * duration, and returns only the local date-time.
     */
    suspend fun getBarberNextAvailableTimeAfterDate(
        barber: Barber,
        shop: Shop,
        date: LocalDate,
        servicesToBook: List<Service>
    ): Try<DateTimeInfo.BarberDateTimeInfo> {
        val result = api.getBarberNextAvailableTime(
            barberId = barber.id,
            shopId = shop.id,
            date = date.toString(),
            totalDuration = servicesToBook.totalDuration()
        )
        return when (result) {
            is Try.Success -> {
                val dateTime = result.value
                dateTime.dateTime?.let {
                    // Uses the same zone conversion and null handling as the shop variant, so the
                    // server's instant is shown in the shop's zone, not the device's.
                    Try.Success(DateTimeInfo.BarberDateTimeInfo(it.withZoneSameInstant(shop.zoneId).toLocalDateTime()))
                } ?: Try.Failure(NoNextAvailableTimeException())
            }
            is Try.Failure -> Try.Failure(result.error)
        }
    }

}
