/*
 * Defines the time step's model plus helpers that compute state changes and effects. Args give the
 * shop and one or more appointments; State keeps one ApptInfo per appointment, the calendar mode
 * and selected day, and the loaded days. Loading effects call the availability repository and come
 * back as AvailabilityResult or NextAvailableTimeAfterDateResult messages. selectInitialDate,
 * selectDate and selectTime return a new state with any follow-up load, and write only the first
 * appointment's slot. Loaded days are dropped when the state is parceled, so they must be fetched
 * again after a restore.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.alerts.AlertShower
import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.time.ShopDateTime
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.times.AvailabilityTimesRepository
import com.privovik.squire.data.features.times.DateTimeInfo
import com.privovik.squire.data.features.times.DayInfo
import com.privovik.squire.data.features.times.GroupApptAvailabilityDayRequest
import com.privovik.squire.data.features.times.totalDuration
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * The time step: the days of the calendar (a week, or a month) with the free times of the chosen
 * one, for one appointment or a group. A time tapped is reported to the parent.
 */
object BookingChooseTimeSelection {

    /**
     * What the flow passes in; the three flags default to false.
     */
    @Parcelize
    data class Args(
        val shop: Shop,
        val appointments: List<Appointment>,
        val waitingListAllowed: Boolean = false,
        val selectNextAvailableTime: Boolean = false,
        val useAlternativeTitle: Boolean = false,
    ) : Parcelable {
        /**
         * One appointment: its barber info and the services booked with it.
         */
        @Parcelize
        data class Appointment(val barberInfo: SelectedBarberInfo, val services: List<Service>) : Parcelable
    }

    /**
     * Parceled whole except for the loaded days. flow is the shop that every repository call in
     * this file is made for, and isLoading starts as true.
     */
    @Parcelize
    data class State(
        val flow: Shop,
        val apptsInfo: List<ApptInfo>,
        val calendarInfo: CalendarInfo,
        /** Not kept over process death: the days are loaded again. */
        val dayInfoStorage: @WriteWith<DayInfoStorage.NotKept> DayInfoStorage?,
        val showUnavailableTimeslots: Boolean,
        val isWaitingListEnabled: Boolean,
        val today: LocalDate,
        val collapsedTimeslots: HashMap<String, Boolean>,
        val useAlternativeTitle: Boolean,
        val isLoading: Boolean = true,
        val isDisabledParent: Boolean = false,
    ) : Parcelable {
        /**
         * Null while no days are held. The fragment then shows a loading grid, and selectDate does
         * not load a month.
         */
        val days: Set<DayInfo>? get() = dayInfoStorage?.days
        /**
         * True only for exactly one appointment. This decides between group and single loading,
         * and whether a day with no free time becomes a slot.
         */
        val isSingleAppointmentFlow: Boolean get() = apptsInfo.size == 1
        /**
         * Reads the first appointment, so apptsInfo must not be empty.
         */
        val selectedSlot: SelectedSlot? get() = apptsInfo.first().selectedSlot

        /**
         * Replaces only the slot at apptIndex. With three appointments and index 1, the first and
         * third keep theirs; an index outside the list changes nothing.
         */
        fun withSelectedSlot(apptIndex: Int, slot: SelectedSlot?) =
            copy(apptsInfo = apptsInfo.mapIndexed { i, appt -> if (i == apptIndex) appt.copy(selectedSlot = slot) else appt })

        @Parcelize
        data class ApptInfo(val barberInfo: SelectedBarberInfo, val services: List<Service>, val selectedSlot: SelectedSlot?) : Parcelable

        /**
         * Week keeps a date of the shown week and Month the shown month; selectedDate is null
         * until a day is picked.
         */
        @Parcelize
        data class CalendarInfo(val mode: Mode, val selectedDate: LocalDate?) : Parcelable {
            sealed class Mode : Parcelable {
                @Parcelize data class Week(val date: LocalDate) : Mode()
                @Parcelize data class Month(val month: YearMonth) : Mode()
            }
        }

        /**
         * The slot one appointment holds: a free time, a waiting-list day, or a tapped day with no
         * free time.
         */
        sealed class SelectedSlot : Parcelable {
            @Parcelize data class AvailableSlot(val barberInfo: SelectedBarberInfo, val dateTime: LocalDateTime) : SelectedSlot()
            @Parcelize data class WaitingListSlot(val barberInfo: SelectedBarberInfo, val day: LocalDate) : SelectedSlot()
            /** A day with no free time, tapped; [calendarInfo] is the calendar before it. */
            @Parcelize data class UnavailableDaySlot(val date: LocalDate, val calendarInfo: CalendarInfo) : SelectedSlot()
        }
    }

    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        data object OnBackClicked : Msg()
        data object OnViewCreated : Msg()
        /**
         * selectFirstAvailable comes back exactly as it was passed to loadAvailability.
         */
        data class AvailabilityResult(val result: Try<List<DayInfo>>, val selectFirstAvailable: Boolean) : Msg()
        data object OnTodayDateClicked : Msg()
        data class OnDateClicked(val date: LocalDate) : Msg()
        data object OnExpandToMonthView : Msg()
        data class OnVisibleMonthUpdated(val month: YearMonth) : Msg()
        data class OnGroupApptTimeClicked(val apptIndex: Int, val appointmentId: String, val date: LocalDate, val time: LocalTime) : Msg()
        data class OnSingleApptTimeClicked(val date: LocalDate, val time: LocalTime) : Msg()
        data class OnDateDeselected(val date: LocalDate) : Msg()
        data class SelectNextAvailableTimeAfterDate(val date: LocalDate) : Msg()
        /**
         * The date that was asked about is returned along with the result.
         */
        data class NextAvailableTimeAfterDateResult(val result: Try<DateTimeInfo>, val date: LocalDate) : Msg()
        data class AddToWaitingListForDate(val date: LocalDate) : Msg()
        data class OnShowAllTimeslotsClicked(val appointmentId: String) : Msg()
    }

    sealed class Input {
        data class DisableUiFromParent(val disabled: Boolean) : Input()
    }

    /**
     * With no replay, inputs sent while nothing collects are lost. While collected, up to 16 can
     * wait for a slow collector before emit suspends and tryEmit fails.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 16)

    sealed class Output {
        data object BackToPreviousScreen : Output()
        sealed class SingleAppointmentSelectionChanged : Output() {
            data object TimeDeselected : SingleAppointmentSelectionChanged()
            data class TimeSelected(val barberInfo: SelectedBarberInfo, val dateTime: LocalDateTime) : SingleAppointmentSelectionChanged()
            data class WaitingListSelected(val barberInfo: SelectedBarberInfo, val day: LocalDate) : SingleAppointmentSelectionChanged()
        }
        /**
         * Holds one entry per appointment, each nullable.
         */
        data class GroupAppointmentSelectionChanged(val slots: List<State.SelectedSlot?>) : Output()
    }

    class Deps(
        val args: Args,
        val configProvider: ConfigProvider,
        val inputs: Inputs,
        val repository: AvailabilityTimesRepository,
        val parentListener: BookingChooseTimeFlow.ParentListener,
        val toolbarInputs: BookingFlow.ToolbarInputs,
        val currentScreenInput: CurrentScreenInput,
        val alerts: AlertShower.Inputs,
    )

    object Effects {
        /**
         * Each input from the parent comes back as InputReceived.
         */
        data object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.InputReceived(it) } })

        /** The flow hears of a time chosen (in the shop's zone) and of back. */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            when (output) {
                is Output.SingleAppointmentSelectionChanged.TimeSelected -> deps.parentListener.onBookingChooseTimeFlowOutput(
                    BookingChooseTimeFlow.Output.TimeSelected(ShopDateTime(output.dateTime.atZone(deps.args.shop.zoneId)))
                )
                // Only TimeSelected and BackToPreviousScreen reach the parent; deselection,
                // waiting-list and group outputs fall to else and do nothing here. For
                // TimeSelected, a LocalDateTime of 10:00 is read as 10:00 in the shop's zoneId.
                Output.BackToPreviousScreen -> deps.parentListener.onBookingChooseTimeFlowOutput(BookingChooseTimeFlow.Output.Back)
                else -> Unit
            }
        })
    }

    /** The days from [from] to [to]: the barber's, any barber's of the shop, or the group's. */
    fun loadAvailability(state: State, from: LocalDate, to: LocalDate, selectFirstAvailable: Boolean): Effekt<Deps, Msg> = Effekt.ofMsg { deps ->
        val appt = state.apptsInfo.first()
        // Only a chosen barber counts; any other barber info gives null and so leads to the
        // shop-wide call.
        val barber = (appt.barberInfo as? SelectedBarberInfo.WithBarber)?.barber
        Msg.AvailabilityResult(
            when {
                // For a group, the barber list skips appointments with no chosen barber. Each
                // request entry still keeps a null barber id for those, along with its service ids
                // and their total duration.
                !state.isSingleAppointmentFlow -> deps.repository.getGroupApptAvailability(
                    state.flow,
                    ArrayList(state.apptsInfo.mapNotNull { (it.barberInfo as? SelectedBarberInfo.WithBarber)?.barber }),
                    GroupApptAvailabilityDayRequest(state.apptsInfo.map { info ->
                        GroupApptAvailabilityDayRequest.Appointment(
                            (info.barberInfo as? SelectedBarberInfo.WithBarber)?.barber?.id, info.services.map { it.id }, info.services.totalDuration()
                        )
                    }),
                    from, to,
                )
                // A single appointment with a barber asks for that barber's times, else for the
                // shop's, both for the first appointment's services.
                barber != null -> deps.repository.getBarberAvailability(barber, state.flow, appt.services, from, to)
                else -> deps.repository.getShopAvailability(state.flow, appt.services, from, to)
            },
            selectFirstAvailable,
        )
    }

    /** The rest of this month and all of the next one. */
    fun loadInitialAvailability(state: State): Effekt<Deps, Msg> =
        loadAvailability(state, state.today, YearMonth.from(state.today).plusMonths(1).atEndOfMonth(), false)

    /**
     * Works on the first appointment only: it asks for the next free time after the date, for its
     * barber when one is chosen, else for the shop.
     */
    fun loadNextAvailableTime(state: State, date: LocalDate): Effekt<Deps, Msg> = Effekt.ofMsg { deps ->
        val appt = state.apptsInfo.first()
        val barber = (appt.barberInfo as? SelectedBarberInfo.WithBarber)?.barber
        Msg.NextAvailableTimeAfterDateResult(
            if (barber != null) deps.repository.getBarberNextAvailableTimeAfterDate(barber, state.flow, date, appt.services)
            else deps.repository.getShopNextAvailableTimeAfterDate(state.flow, date, appt.services),
            date,
        )
    }

    /** The selected day if it passes [predicate], else (with no day selected) the first day that does. */
    fun findDayInfo(state: State, predicate: (DayInfo) -> Boolean): DayInfo? =
        state.days.orEmpty().sortedBy { it.day }
            .firstOrNull { (state.calendarInfo.selectedDate == null || it.day == state.calendarInfo.selectedDate) && predicate(it) }

    /** The first day with a free time, or today when it is loaded; null when neither is. */
    fun selectInitialDate(state: State): Upd<State, Effekt<Deps, Msg>>? {
        // Clearing selectedDate in the copy makes findDayInfo scan every loaded day from the
        // earliest, so this finds the first day with a free time. With no days loaded, or none
        // with a free time, it returns null.
        val day = findDayInfo(state.copy(calendarInfo = state.calendarInfo.copy(selectedDate = null))) { it.hasAvailableTime() }
            ?: return null
        // Puts the calendar on that day's week and selects the day as not user-tapped. So no
        // UnavailableDaySlot is made, and since the day is loaded, no load follows.
        return selectDate(updateSelectedDate(state, day.day, false), day.day)
    }

    /** The calendar shows the week of [date], with [date] selected. */
    fun updateSelectedDate(state: State, date: LocalDate, toMonth: Boolean): State = state.copy(
        calendarInfo = State.CalendarInfo(
            if (toMonth) State.CalendarInfo.Mode.Month(YearMonth.from(date)) else State.CalendarInfo.Mode.Week(date),
            date,
        )
    )

    /**
     * [date] becomes the selected day; a time of another day is let go. A day with no free time
     * tapped by the user is kept as such (its slot keeps the calendar before it). A day not loaded
     * yet is loaded with the rest of its month.
     */
    fun selectDate(state: State, date: LocalDate, scrollToDate: Boolean = false, userSelected: Boolean = false): Upd<State, Effekt<Deps, Msg>> {
        // A disabled screen or a past day leaves everything as it is: with today the 10th, tapping
        // the 9th does nothing.
        if (state.isDisabledParent || date < state.today) return Upd(state)
        // Null when no days are held or when the date lies outside the loaded days.
        val dayInfo = state.days?.firstOrNull { it.day == date }
        // Only a free time on this same day is kept. A slot at the 12th 10:00 stays when the 12th
        // is selected and is dropped for the 13th; waiting-list and unavailable-day slots are
        // never kept.
        val keptSlot = state.selectedSlot?.takeIf { it is State.SelectedSlot.AvailableSlot && it.dateTime.toLocalDate() == date }
        // In the single flow, a user tap on a loaded day with no free time is stored together with
        // the calendar as it was before the tap.
        val slot = if (userSelected && state.isSingleAppointmentFlow && dayInfo != null && !dayInfo.hasAvailableTime()) {
            State.SelectedSlot.UnavailableDaySlot(date, state.calendarInfo)
        } else keptSlot
        // scrollToDate moves a week view to the date's week; a month view is left as it is.
        val mode = if (scrollToDate && state.calendarInfo.mode is State.CalendarInfo.Mode.Week) State.CalendarInfo.Mode.Week(date) else state.calendarInfo.mode
        // The slot goes to the first appointment only.
        val newState = state.copy(calendarInfo = State.CalendarInfo(mode, date)).withSelectedSlot(0, slot)
        // Loads from the date to its month's end only when days are held but this day is not among
        // them. With days up to 28 February, picking 5 March loads 5 to 31 March; while days are
        // null, nothing is asked for.
        return Upd(
            newState,
            setOfNotNull(
                if (dayInfo == null && state.days != null) loadAvailability(newState, date, YearMonth.from(date).atEndOfMonth(), false) else null
            )
        )
    }

    /** A free time of the selected day becomes the slot; tapped again, it is let go. */
    fun selectTime(state: State, date: LocalDate, time: LocalTime): Upd<State, Effekt<Deps, Msg>> {
        // Only single-appointment days count; a group day gives null, so the tap is ignored.
        val dayInfo = state.days?.firstOrNull { it.day == date } as? DayInfo.SingleAppointmentDayInfo
        val timeInfo = dayInfo?.dayTimeInfo?.allTimes?.firstOrNull { it.time == time }
        // The tap is ignored when the screen is disabled, when the date is not the selected day,
        // or when the time is missing or not free.
        if (state.isDisabledParent || state.calendarInfo.selectedDate != date || timeInfo == null || !timeInfo.available) return Upd(state)
        val current = state.selectedSlot
        // Tapping the chosen time again clears it; another free time replaces it, with the first
        // appointment's barber info. With 10:00 chosen, tapping 10:00 gives no slot and tapping
        // 10:30 gives 10:30.
        val slot = if (current is State.SelectedSlot.AvailableSlot && current.dateTime == date.atTime(time)) null
        else State.SelectedSlot.AvailableSlot(state.apptsInfo.first().barberInfo, date.atTime(time))
        return Upd(state.withSelectedSlot(0, slot))
    }

    /**
     * A group day counts only if every appointment has some free time, not necessarily the same
     * one. A group day with no appointment lists counts as free.
     */
    private fun DayInfo.hasAvailableTime() = when (this) {
        is DayInfo.SingleAppointmentDayInfo -> dayTimeInfo.allTimes.any { it.available }
        is DayInfo.GroupAppointmentDayInfo -> dayInfo.all { group -> group.allTimes.any { it.available } }
    }
}

/** The days loaded so far. */
class DayInfoStorage(val days: Set<DayInfo>) {
    /**
     * Writes nothing and reads back null, so a restored state has no days and days returns null.
     */
    object NotKept : Parceler<DayInfoStorage?> {
        override fun create(parcel: Parcel): DayInfoStorage? = null
        override fun DayInfoStorage?.write(parcel: Parcel, flags: Int) = Unit
    }
}

/** No day to show for one appointment ([availableDaysCount] days had a free time). */
class DayInfoIsRequiredException(shop: Shop, barberInfo: SelectedBarberInfo, services: List<Service>, availableDaysCount: Int) :
    Exception("No day to select at ${shop.id} with $barberInfo for ${services.map { it.id }}; $availableDaysCount days available")

/** No day to show for a group ([availableDaysCount] days had a free time for all). */
class DayInfoGroupApptIsRequiredException(shop: Shop, availableDaysCount: Int) :
    Exception("No group day to select at ${shop.id}; $availableDaysCount days available")
