/*
 * Drives a booking screen where the user picks a date and time for one appointment or for a group
 * of appointments, using a message, state and effect update loop. The first function builds the
 * starting state from `deps.args` and asks for either the next available time or the first
 * availability range. The second function receives an existing state and asks for data again only
 * when no days are stored. The update function handles each message, then passes its result
 * through two extra steps: one tells the parent when the selected slots change, and one updates
 * toolbar progress when `isLoading` flips. The state fields these steps share are `dayInfoStorage`
 * (read as `days`), `calendarInfo`, the per-appointment `selectedSlot`s, `isLoading` and
 * `isDisabledParent`.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.data.AlertType
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.plusEffects
import com.privovik.mvu.v2.withEffect
import com.privovik.mvu.v2.withEffects
import com.privovik.resources.Text
import com.privovik.squire.android.R
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.features.times.DateTimeInfo
import com.privovik.squire.data.features.times.DayInfo
import com.privovik.squire.data.features.times.NoNextAvailableTimeException
import com.privovik.squire.data.features.times.groupTimesKey
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowEffects
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Effects
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Output
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.State
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.State.SelectedSlot
import logging.Logger
import java.time.LocalDate
import java.time.YearMonth
import javax.inject.Inject

/**
 * The superclass receives, in order, the builder for a fresh state, the function that takes an
 * existing state, the update function, and then `deps` and `savedStateHandle`.
 */
class BookingChooseTimeSelectionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingChooseTimeSelection.Deps,
) : EffektViewModel<State, Msg, BookingChooseTimeSelection.Deps>(
    run {
        val args = deps.args
        /**
         * Today is taken in the shop's time zone, not the device's. The same value becomes
         * `today`, the week the calendar shows, the selected date and the start date for loading.
         */
        val date = LocalDate.now(args.shop.zoneId)
        val configProvider = deps.configProvider
        /**
         * Throws `IllegalArgumentException` when there are no appointments. Later code reads
         * `apptsInfo.first()` and `args.appointments[0]` without checking.
         */
        require(args.appointments.isNotEmpty())
        /**
         * Each appointment starts with no selected slot. The calendar starts in week mode with
         * today selected. `dayInfoStorage` is null, which the code reads as "no days loaded yet".
         * `collapsedTimeslots` starts as an empty mutable map.
         */
        val state = State(
            flow = args.shop,
            apptsInfo = args.appointments.map { State.ApptInfo(it.barberInfo, it.services, selectedSlot = null) },
            calendarInfo = State.CalendarInfo(
                mode = State.CalendarInfo.Mode.Week(date),
                selectedDate = date
            ),
            dayInfoStorage = null,
            showUnavailableTimeslots = FeatureConfig.showUnavailableTimeslots.isEnabled(configProvider),
            isWaitingListEnabled = FeatureConfig.waitingLists.isEnabled(configProvider) && args.shop.run {
                // The waiting list is enabled only when all of these hold: the feature flag is on,
                // the shop has `waitingListEnabled`, at least one of its lists is enabled, the
                // args allow it, and the first appointment names a specific barber (`WithBarber`).
                // Any other barber choice turns it off.
                waitingListEnabled && waitingLists.any { it.enabled } &&
                        args.waitingListAllowed && args.appointments[0].barberInfo is SelectedBarberInfo.WithBarber
            },
            today = date,
            collapsedTimeslots = HashMap(),
            useAlternativeTitle = args.useAlternativeTitle,
        )
        /**
         * The starting update always holds two effects: one availability request and the input
         * subscription.
         */
        Upd(
            state,
            buildSet {
                // `selectNextAvailableTime` decides whether the first request looks for the next
                // open time from today or loads the first availability range.
                add(
                    if (args.selectNextAvailableTime) BookingChooseTimeSelection.loadNextAvailableTime(state, date)
                    else BookingChooseTimeSelection.loadInitialAvailability(state)
                )
                // The subscription is added both for a fresh state and for an existing one.
                add(Effects.SubscribeToInputs)
            }
        )
    },
    { state ->
        Upd(
            state,
            buildSet {
                // days are loaded only when they are not restored yet
                if (state.days == null) {
                    // This uses the stored `state.today`, not a new "now", so the existing state
                    // keeps the day it was built on.
                    add(
                        if (deps.args.selectNextAvailableTime) BookingChooseTimeSelection.loadNextAvailableTime(state, state.today)
                        else BookingChooseTimeSelection.loadInitialAvailability(state)
                    )
                }
                // The subscription is added every time, even when days are already stored and
                // nothing is loaded.
                add(Effects.SubscribeToInputs)
            }
        )
    },
    { msg, state ->
        val isLoading = state.isLoading
        // These locals take their values from the state before the message. The two steps after
        // the `when` compare against the same old `state`.
        val isDisabledParent = state.isDisabledParent
        val isSingleAppointmentFlow = state.isSingleAppointmentFlow
        val days = state.days
        val calendarInfo = state.calendarInfo
        // Each branch returns an `Upd`. The two `let` blocks at the end then wrap that `Upd`, in
        // the order shown.
        when (msg) {
            is Msg.InputReceived -> when (val input = msg.input) {
                is BookingChooseTimeSelection.Input.DisableUiFromParent ->
                    Upd(state.copy(isDisabledParent = input.disabled), emptySet())
            }

            is Msg.OnBackClicked -> when {
                // In the group flow, back is ignored while loading. In the single-appointment
                // flow, back still works while loading.
                isLoading && !isSingleAppointmentFlow -> Upd(state, emptySet())
                // While the parent has disabled the UI, back does nothing, whatever the loading
                // state.
                isDisabledParent -> Upd(state, emptySet())
                else -> state.withEffect(
                    Effects.NotifyParent(Output.BackToPreviousScreen)
                )
            }

            is Msg.OnViewCreated -> Upd(
                state,
                setOf(
                    BookingFlowEffects.SendToolbarInput(
                        BookingFlow.ToolbarInput.UpdateTitle(
                            Text.ResText(
                                if (state.useAlternativeTitle) R.string.booking_choose_dt_timetable_title_debug
                                else R.string.booking_choose_dt_timetable_title
                            ),
                            BookingFlow.TitleColorMode.Dark,
                            false,
                        )
                    ) { d: BookingChooseTimeSelection.Deps -> d.toolbarInputs },
                    BookingFlowEffects.UpdateCurrentScreen(CurrentScreen.ChooseTime) { d: BookingChooseTimeSelection.Deps -> d.currentScreenInput },
                )
            )

            // data management START ///////////////////////////////////////////////////////

            is Msg.AvailabilityResult -> when (val result = msg.result) {
                is Try.Success -> {
                    // unavailable times are dropped unless they should be shown
                    val newTimesForSelectedDay = result.value
                        .map {
                            // Applies only when unavailable slots are hidden. Each of the four
                            // time buckets keeps only its available times. For example, a morning
                            // of 9:00 (available) and 9:30 (unavailable) becomes just 9:00.
                            if (!state.showUnavailableTimeslots && it is DayInfo.SingleAppointmentDayInfo) {
                                it.copy(
                                    dayTimeInfo = it.dayTimeInfo.copy(
                                        morningTimes = it.dayTimeInfo.morningTimes.filter { time -> time.available },
                                        afternoonTimes = it.dayTimeInfo.afternoonTimes.filter { time -> time.available },
                                        eveningTimes = it.dayTimeInfo.eveningTimes.filter { time -> time.available },
                                        nightTimes = it.dayTimeInfo.nightTimes.filter { time -> time.available },
                                    )
                                )
                            } else if (!state.showUnavailableTimeslots && it is DayInfo.GroupAppointmentDayInfo) {
                                // The group case filters the same way, but does it for every entry
                                // in the day's group list.
                                it.copy(
                                    dayInfo = it.dayInfo.map { group ->
                                        group.copy(
                                            morningTimes = group.morningTimes.filter { time -> time.available },
                                            afternoonTimes = group.afternoonTimes.filter { time -> time.available },
                                            eveningTimes = group.eveningTimes.filter { time -> time.available },
                                            nightTimes = group.nightTimes.filter { time -> time.available },
                                        )
                                    }
                                )
                            } else it
                        }
                        .toSet()
                    // Keeps only the old days that the new result does not cover, so fresh data
                    // replaces stale data for the same date. For example, old days 1–7 and new
                    // days 5–10 keep old days 1–4 and add new days 5–10.
                    val unchangedOldDays = days.orEmpty()
                        .filterNot { oldDay -> newTimesForSelectedDay.any { it.day == oldDay.day } }
                    // The merged set becomes the new storage in every branch below.
                    val daysInfo = unchangedOldDays.toSet() + newTimesForSelectedDay

                    // A null `days` means this is the first successful load, so an initial
                    // selection must be built. Later loads only merge data.
                    if (days == null) {
                        // Picking the first available time is done only for the single-appointment
                        // flow. The group flow gets no selection on this path.
                        val selection = if (msg.selectFirstAvailable) {
                            // `newState` already holds the merged days, so the helper calls below
                            // can see them.
                            val newState = state.copy(dayInfoStorage = DayInfoStorage(daysInfo))
                            if (!newState.isSingleAppointmentFlow) {
                                null
                            } else {
                                // Only the copy passed to `findDayInfo` has `selectedDate`
                                // cleared; `newState` keeps its selected date. The predicate
                                // accepts a single-appointment day only if it has at least one
                                // available time.
                                val requiredDayInfo = BookingChooseTimeSelection.findDayInfo(
                                    newState.copy(calendarInfo = newState.calendarInfo.copy(selectedDate = null))
                                ) { dayInfo ->
                                    dayInfo is DayInfo.SingleAppointmentDayInfo && dayInfo.dayTimeInfo.allTimes.any { it.available }
                                }
                                when {
                                    // When no day has an open time, the code falls back to the
                                    // default initial date selection.
                                    requiredDayInfo == null -> BookingChooseTimeSelection.selectInitialDate(newState)
                                    // The predicate only accepts `SingleAppointmentDayInfo`, so
                                    // any other type here is reported as a broken assertion and
                                    // leaves the selection null.
                                    requiredDayInfo !is DayInfo.SingleAppointmentDayInfo -> {
                                        Logger.assertionFailed(AssertionException("Failed requirement"))
                                        null
                                    }
                                    else -> {
                                        // Picks the earliest available time after sorting, not the
                                        // first in list order. For example, available times
                                        // [14:00, 10:30] give 10:30.
                                        val firstAvailableTime = requiredDayInfo.dayTimeInfo.allTimes
                                            .asSequence()
                                            .filter { it.available }
                                            .sortedBy { it.time }
                                            .firstOrNull()
                                        if (firstAvailableTime != null) {
                                            // The date is first set through `updateSelectedDate`
                                            // (third argument false) and then through
                                            // `selectDate`. The time is selected on the resulting
                                            // state, and the effects from the date step are merged
                                            // into the time step's `Upd`.
                                            val dateSelection = BookingChooseTimeSelection.selectDate(
                                                BookingChooseTimeSelection.updateSelectedDate(newState, requiredDayInfo.day, false),
                                                requiredDayInfo.day,
                                            )
                                            BookingChooseTimeSelection.selectTime(
                                                dateSelection.state,
                                                requiredDayInfo.day,
                                                firstAvailableTime.time
                                            ).plusEffects(dateSelection.effects)
                                        } else {
                                            // The predicate already required an available time, so
                                            // reaching this point is reported as an assertion
                                            // failure.
                                            Logger.assertionFailed(AssertionException("Failed requirement"))
                                            null
                                        }
                                    }
                                }
                            }
                        } else {
                            // Without first-available selection, the default date selection runs
                            // on the state that now holds the merged days.
                            BookingChooseTimeSelection.selectInitialDate(
                                state.copy(dayInfoStorage = DayInfoStorage(daysInfo))
                            )
                        }

                        // A null selection means the screen cannot open on a usable day. The code
                        // logs the details, clears loading, goes back and shows a no-availability
                        // alert.
                        if (selection == null) {
                            // A single-appointment day counts if any time is available. A group
                            // day counts only if every group in it has an available time. For
                            // example, a group day with two barbers, one fully booked, is not
                            // counted.
                            val availableDaysCount = daysInfo.count { dayInfo ->
                                when (dayInfo) {
                                    is DayInfo.SingleAppointmentDayInfo -> dayInfo.dayTimeInfo.allTimes.any { it.available }
                                    is DayInfo.GroupAppointmentDayInfo -> dayInfo.dayInfo.all { group ->
                                        group.allTimes.any { it.available }
                                    }
                                }
                            }
                            // The logged exception depends on the flow. The single-appointment one
                            // includes the first appointment's barber and services.
                            if (isSingleAppointmentFlow) {
                                Logger.error(
                                    DayInfoIsRequiredException(
                                        state.flow,
                                        state.apptsInfo.first().barberInfo,
                                        state.apptsInfo.first().services,
                                        availableDaysCount
                                    )
                                )
                            } else {
                                Logger.error(
                                    DayInfoGroupApptIsRequiredException(
                                        state.flow,
                                        availableDaysCount
                                    )
                                )
                            }
                            Upd(
                                state.copy(isLoading = false),
                                setOf(
                                    Effects.NotifyParent(Output.BackToPreviousScreen),
                                    AlertEffects.ShowAlert(
                                        Text.ResText(R.string.cant_book_no_availability_in_shop),
                                        AlertType.Error
                                    ) { it.alerts },
                                )
                            )
                        } else {
                            // Keeps the selection's effects and only clears the loading flag on
                            // its state.
                            selection.copy(state = selection.state.copy(isLoading = false))
                        }
                    } else {
                        // Once days exist, a new result just merges data and clears loading. The
                        // current selection is kept. This is how the reload started by a group
                        // time click ends.
                        Upd(
                            state.copy(
                                dayInfoStorage = DayInfoStorage(daysInfo),
                                isLoading = false
                            ),
                            emptySet()
                        )
                    }
                }

                is Try.Failure -> {
                    // Loading is cleared whether or not days were loaded earlier.
                    val newState = state.copy(isLoading = false)
                    // If no data was ever loaded, nothing can be shown, so the screen goes back
                    // and shows the error. If data exists, only the error is shown.
                    if (newState.days == null) {
                        Upd(
                            newState,
                            setOf(
                                Effects.NotifyParent(Output.BackToPreviousScreen),
                                AlertEffects.ShowError(result.error) { it.alerts },
                            )
                        )
                    } else {
                        newState.withEffect(AlertEffects.ShowError(result.error) { it.alerts })
                    }
                }
            }

            // data management END //////////////////////////////////////////////// data management END

            // handle COMMON messages START ///////////////////////////////////////////////////////
            is Msg.OnTodayDateClicked -> BookingChooseTimeSelection.selectDate(state, state.today, scrollToDate = true)

            is Msg.OnDateClicked -> BookingChooseTimeSelection.selectDate(
                state,
                msg.date,
                scrollToDate = true,
                userSelected = true
            )

            //enables month view
            is Msg.OnExpandToMonthView -> when {
                // Uses the same guard as back: blocked while loading in the group flow, or while
                // the parent has disabled the UI.
                isLoading && !isSingleAppointmentFlow -> Upd(state, emptySet())
                isDisabledParent -> Upd(state, emptySet())
                else -> {
                    val selectedDate = calendarInfo.selectedDate
                    // Switches only from week mode, and only when a date is selected. The month
                    // shown is the one that contains the selected date.
                    if (calendarInfo.mode is State.CalendarInfo.Mode.Week && selectedDate != null) {
                        Upd(
                            state.copy(
                                calendarInfo = calendarInfo.copy(
                                    mode = State.CalendarInfo.Mode.Month(YearMonth.from(selectedDate))
                                )
                            ),
                            emptySet()
                        )
                    } else {
                        // Already in month mode, or no date selected: nothing changes.
                        Upd(state, emptySet())
                    }
                }
            }

            //updates month when it was changed by user
            is Msg.OnVisibleMonthUpdated ->
                if (calendarInfo.mode is State.CalendarInfo.Mode.Month) {
                    // The start is the later of today and the first day of the visible month, so
                    // past days are never requested. For the current month, it is today.
                    val from = maxOf(state.today, msg.month.atDay(1))
                    // The end is the last day of the month after the start's month. For example, a
                    // visible month M loads from the start date through the end of M+1.
                    val to = YearMonth.from(from).plusMonths(1).atEndOfMonth()
                    // The state is not marked as loading here, so toolbar progress does not change
                    // for this request.
                    state.withEffect(BookingChooseTimeSelection.loadAvailability(state, from, to, false))
                } else {
                    // Month changes sent while in week mode are ignored.
                    Upd(state, emptySet())
                }

            // handle GROUP-APPOINTMENT messages START ///////////////////////////////////////////////////////

            is Msg.OnGroupApptTimeClicked -> when {
                // Group time clicks are ignored during any load, in either flow, which blocks
                // clicking again while a click's reload is running.
                isLoading -> Upd(state, emptySet())
                isDisabledParent -> Upd(state, emptySet())
                else -> {
                    val date = msg.date
                    val dayInfo = days?.firstOrNull { it.day == date }
                    // A day that is known but is not a group day breaks the group flow's
                    // assumptions. It is reported as an assertion failure and nothing changes.
                    if (!(dayInfo == null || dayInfo is DayInfo.GroupAppointmentDayInfo)) {
                        Logger.assertionFailed(
                            AssertionException("Clicked on a GA timeslot, but the dayInfo for $date is not a GroupAppointmentDayInfo")
                        )
                        Upd(state, emptySet())
                    } else {
                        // After the check above, this cast only ever sees null or a group day.
                        val groupDayInfo = dayInfo as DayInfo.GroupAppointmentDayInfo?
                        val apptInfo = groupDayInfo?.dayInfo?.firstOrNull { it.barberId == msg.appointmentId }
                        // The time is looked up in the entry whose `barberId` matches
                        // `msg.appointmentId`. No match on either level gives null.
                        val time = apptInfo?.allTimes?.firstOrNull { it.time == msg.time }
                        when {
                            // Clicks are accepted only for the date that is currently selected.
                            // Stale clicks on another day are dropped with a warning.
                            calendarInfo.selectedDate != date -> {
                                Logger.warn("time can not be selected because days are not the same. expected ${calendarInfo.selectedDate}, but got $date")
                                Upd(state, emptySet())
                            }
                            dayInfo == null -> {
                                Logger.warn("time can not be selected due to no information about day: $date")
                                Upd(state, emptySet())
                            }
                            time == null -> {
                                Logger.warn("time can not be selected due to no information about time: ${msg.time}")
                                Upd(state, emptySet())
                            }
                            time.available -> {
                                // `msg.apptIndex` indexes the appointment list directly. An index
                                // outside the list throws `IndexOutOfBoundsException`.
                                val curApptInfo = state.apptsInfo[msg.apptIndex]
                                val isSelected = time.selected
                                // a selected time is deselected on click
                                val selectedSlot = if (!isSelected) {
                                    // The new slot uses this appointment's barber info and joins
                                    // the clicked date and time into one date-time.
                                    SelectedSlot.AvailableSlot(curApptInfo.barberInfo, date.atTime(msg.time))
                                } else {
                                    null
                                }
                                // The log shows "Unselecting" or "Selecting" depending on the
                                // slot's state before the click.
                                Logger.info("${if (isSelected) "Unselecting" else "Selecting"} timeslot ${msg.time}")
                                // Sets loading and the slot, then reloads only this one day (from
                                // and to are both `date`). The result arrives as
                                // `AvailabilityResult` and goes through the merge branch, which
                                // clears loading again.
                                val newState = state.copy(isLoading = true).withSelectedSlot(msg.apptIndex, selectedSlot)
                                newState.withEffect(
                                    BookingChooseTimeSelection.loadAvailability(newState, date, date, false)
                                )
                            }
                            else -> {
                                // A time that exists but is not available cannot be selected.
                                Logger.warn("No time can be selected: ${msg.time}")
                                Upd(state, emptySet())
                            }
                        }
                    }
                }
            }

            // handle GROUP-APPOINTMENT messages END ///////////////////////////////////////////////////////

            // handle SINGLE-APPOINTMENT messages START ///////////////////////////////////////////////////////
            is Msg.OnSingleApptTimeClicked -> BookingChooseTimeSelection.selectTime(state, msg.date, msg.time)

            is Msg.OnDateDeselected -> {
                // Only an `UnavailableDaySlot` for the same date is undone. The calendar state
                // saved inside that slot is restored, and slot 0 is cleared.
                val selectedSlot = state.selectedSlot
                if (selectedSlot is SelectedSlot.UnavailableDaySlot && selectedSlot.date == msg.date) {
                    Upd(
                        state.copy(calendarInfo = selectedSlot.calendarInfo).withSelectedSlot(0, null),
                        emptySet()
                    )
                } else {
                    // Any other slot, or a different date, leaves the state unchanged.
                    Upd(state, emptySet())
                }
            }

            is Msg.SelectNextAvailableTimeAfterDate -> when {
                // In the group flow this request is ignored while loading. The single-appointment
                // flow always continues.
                isLoading && !isSingleAppointmentFlow -> Upd(state, emptySet())
                // Works only for the currently selected date. The date and slot are cleared while
                // the search runs. The request gets the old `state`, not the cleared copy.
                calendarInfo.selectedDate == msg.date -> Upd(
                    state.copy(
                        calendarInfo = calendarInfo.copy(selectedDate = null)
                    ).withSelectedSlot(0, null),
                    setOf(BookingChooseTimeSelection.loadNextAvailableTime(state, msg.date))
                )
                else -> Upd(state, emptySet())
            }

            is Msg.NextAvailableTimeAfterDateResult -> when (val result = msg.result) {
                is Try.Success -> {
                    val dateTimeInfo = result.value
                    // The calendar jumps to the date part of the found date-time.
                    val selectedDate = dateTimeInfo.dateTime.toLocalDate()

                    //select time
                    val selectedBarberInfo = if (dateTimeInfo is DateTimeInfo.ShopDateTimeInfo) {
                        // A shop-wide result is booked with any barber. Otherwise the first
                        // appointment's barber info is kept.
                        SelectedBarberInfo.AnyBarber
                    } else {
                        state.apptsInfo.first().barberInfo
                    }
                    val selectedSlot = SelectedSlot.AvailableSlot(selectedBarberInfo, dateTimeInfo.dateTime)

                    // The calendar is reset to week mode around the found date, and that date
                    // becomes selected.
                    val newState = state.copy(
                        calendarInfo = State.CalendarInfo(
                            State.CalendarInfo.Mode.Week(selectedDate),
                            selectedDate
                        )
                    ).withSelectedSlot(0, selectedSlot)

                    //when we choose next available time which is in the different month
                    //then we have to load timeslots of this month
                    val currentMonth = when (val mode = calendarInfo.mode) {
                        is State.CalendarInfo.Mode.Month -> mode.month
                        is State.CalendarInfo.Mode.Week -> YearMonth.from(mode.date)
                    }
                    // If the found date is in the month already shown and days are stored, no new
                    // load is needed.
                    val selectedMonth = YearMonth.from(selectedDate)
                    if (currentMonth == selectedMonth && newState.days != null) {
                        Upd(newState, emptySet())
                    } else {
                        // Loads from the later of the month's first day and today, through five
                        // days past the end of that month. The last argument is true here, while
                        // every other call in this update function passes false.
                        val dateFrom = maxOf(selectedMonth.atDay(1), state.today)
                        val dateTo = selectedMonth.atEndOfMonth().plusDays(5)
                        newState.withEffect(
                            BookingChooseTimeSelection.loadAvailability(newState, dateFrom, dateTo, true)
                        )
                    }
                }

                is Try.Failure -> {
                    val error = result.error
                    // Puts back the selected date that was cleared when the search started, and
                    // leaves no slot selected.
                    val newState = state.copy(
                        calendarInfo = calendarInfo.copy(selectedDate = msg.date)
                    ).withSelectedSlot(0, null)
                    val effects = buildSet {
                        // "No next available time" gets its own message. Any other failure is
                        // shown through the generic error alert.
                        if (error is NoNextAvailableTimeException) {
                            add(
                                AlertEffects.ShowAlert(
                                    Text.ResText(R.string.booking_choose_single_appt_next_available_error),
                                    AlertType.Error
                                ) { deps: BookingChooseTimeSelection.Deps -> deps.alerts }
                            )
                        } else {
                            add(AlertEffects.ShowError(error) { deps: BookingChooseTimeSelection.Deps -> deps.alerts })
                        }
                        // If nothing is loaded, or the stored set is empty, the code loads from
                        // today to the end of the current month so the calendar has data.
                        if (newState.days.isNullOrEmpty()) {
                            add(
                                BookingChooseTimeSelection.loadAvailability(
                                    newState,
                                    state.today,
                                    YearMonth.from(state.today).atEndOfMonth(),
                                    false
                                )
                            )
                        }
                    }
                    // The state always changes here, even when the only effect is an alert.
                    Upd(newState, effects)
                }
            }

            is Msg.AddToWaitingListForDate -> if (!isSingleAppointmentFlow) {
                // The waiting list is only supported in the single-appointment flow. Any other
                // flow is reported as an assertion failure.
                Logger.assertionFailed(AssertionException("Failed requirement"))
                Upd(state, emptySet())
            } else {
                val date = msg.date
                val dayInfo = days?.firstOrNull { it.day == date }
                when {
                    // The checks run in order: group day, not the selected date, unknown day, then
                    // waiting list disabled. Only the first one that matches is logged.
                    dayInfo is DayInfo.GroupAppointmentDayInfo -> {
                        Logger.warn("day can not be added to waiting list because WL is not handled for group-appointments, day: $date")
                        Upd(state, emptySet())
                    }
                    calendarInfo.selectedDate != date -> {
                        Logger.warn("day can not be added to waiting list because days are not the same. expected ${calendarInfo.selectedDate}, but got $date")
                        Upd(state, emptySet())
                    }
                    dayInfo == null -> {
                        Logger.warn("day can not be added to waiting list due to no information about day: $date")
                        Upd(state, emptySet())
                    }
                    !state.isWaitingListEnabled -> {
                        Logger.warn("day can not be added to waiting list because it is disabled")
                        Upd(state, emptySet())
                    }
                    else -> {
                        // Group days were already rejected, so this cast fails only for types not
                        // handled above. Those fall through to the warning below.
                        val singleDayInfo = dayInfo as? DayInfo.SingleAppointmentDayInfo
                        // A waiting-list slot is offered only on a day with no available times at
                        // all.
                        if (singleDayInfo != null && singleDayInfo.dayTimeInfo.availableCount == 0) {
                            // handle selection logic: select/deselect WL
                            val selectedSlot = state.selectedSlot
                            // Clicking again for the same day removes the waiting-list slot.
                            // Clicking a different day replaces it.
                            if (selectedSlot is SelectedSlot.WaitingListSlot && selectedSlot.day == date) {
                                Upd(state.withSelectedSlot(0, null), emptySet())
                            } else {
                                Upd(
                                    state.withSelectedSlot(
                                        0,
                                        SelectedSlot.WaitingListSlot(state.apptsInfo.first().barberInfo, date)
                                    ),
                                    emptySet()
                                )
                            }
                        } else {
                            // A day with any available time has to be booked directly, not
                            // waitlisted.
                            Logger.warn("day can not be added to waiting list because day has available time")
                            Upd(state, emptySet())
                        }
                    }
                }
            }

            // handle SINGLE-APPOINTMENT messages END ///////////////////////////////////////////////////////

            is Msg.OnShowAllTimeslotsClicked -> when {
                // "Show all" exists only for group appointments. In the single flow it is reported
                // as an assertion failure.
                isSingleAppointmentFlow -> {
                    Logger.assertionFailed(AssertionException("Failed requirement"))
                    state.withEffects(emptySet())
                }
                isLoading -> state.withEffects(emptySet())
                isDisabledParent -> state.withEffects(emptySet())
                else -> {
                    // Only the selected day's group data is looked at. The appointment is found by
                    // matching `barberId` to `msg.appointmentId`.
                    val dayInfo = days?.firstOrNull { it.day == calendarInfo.selectedDate }
                    if (dayInfo is DayInfo.GroupAppointmentDayInfo) {
                        val apptInfo = dayInfo.dayInfo.firstOrNull { it.barberId == msg.appointmentId }
                        if (apptInfo != null) {
                            // The collapse key combines the barber ID and the day, so each group
                            // appointment on each day keeps its own expanded flag.
                            val key = groupTimesKey(apptInfo.barberId, dayInfo.day)
                            val collapsedTimeslots = state.collapsedTimeslots
                            // timeslots are collapsed until "show all" is clicked
                            if (!(collapsedTimeslots[key] ?: true)) {
                                Logger.assertionFailed(AssertionException("Failed requirement"))
                                state.withEffects(emptySet())
                            } else {
                                // The key is set to false, which marks those timeslots as expanded
                                // for that appointment and day.
                                collapsedTimeslots[key] = false
                                state.copy(collapsedTimeslots = collapsedTimeslots).withEffects(emptySet())
                            }
                        } else {
                            // No matching appointment was found in the selected day's groups.
                            Logger.assertionFailed(AssertionException("Failed requirement"))
                            state.withEffects(emptySet())
                        }
                    } else {
                        // The selected day is unknown, or it is not a group day.
                        Logger.assertionFailed(AssertionException("Failed requirement"))
                        state.withEffects(emptySet())
                    }
                }
            }
        }
            //check for slot change to notify parent
            .let { upd ->
                val newState = upd.state
                // This step compares the slots after the message with the state from before it.
                // The two flows report different kinds of output.
                if (newState.isSingleAppointmentFlow) {
                    val newSelectedSlot = newState.selectedSlot
                    // Reports once days exist, if this message loaded them for the first time or
                    // changed the slot. For example, a first load with nothing selected still
                    // sends `TimeDeselected`.
                    if (newState.days != null && (state.days == null || newSelectedSlot != state.selectedSlot)) {
                        val output = when (newSelectedSlot) {
                            // An unavailable-day slot counts as "no time selected" for the parent.
                            null, is SelectedSlot.UnavailableDaySlot -> Output.SingleAppointmentSelectionChanged.TimeDeselected
                            is SelectedSlot.AvailableSlot -> Output.SingleAppointmentSelectionChanged.TimeSelected(
                                newSelectedSlot.barberInfo,
                                newSelectedSlot.dateTime
                            )
                            is SelectedSlot.WaitingListSlot -> Output.SingleAppointmentSelectionChanged.WaitingListSelected(
                                newSelectedSlot.barberInfo,
                                newSelectedSlot.day
                            )
                        }
                        // The parent notification is merged into the existing effects without
                        // removing any of them.
                        Upd(newState, setOf(Effects.NotifyParent(output)) + upd.effects)
                    } else {
                        upd
                    }
                } else {
                    // The group flow compares the whole list of per-appointment slots, in order.
                    val slotsBeforeChange = state.apptsInfo.map { it.selectedSlot }
                    val slotsAfterChange = newState.apptsInfo.map { it.selectedSlot }
                    when {
                        // Every update keeps the number of appointments the same. A changed count
                        // is reported as an assertion failure and nothing is sent.
                        slotsAfterChange.size != slotsBeforeChange.size -> {
                            Logger.assertionFailed(AssertionException("Failed requirement"))
                            upd
                        }
                        // Once days are loaded, any change to any slot sends the full new list to
                        // the parent.
                        newState.days != null && slotsBeforeChange != slotsAfterChange -> Upd(
                            newState,
                            setOf(
                                Effects.NotifyParent(Output.GroupAppointmentSelectionChanged(slotsAfterChange))
                            ) + upd.effects
                        )
                        else -> upd
                    }
                }
            }
            //update toolbar progress when loading state changes
            .let { upd ->
                val newIsLoading = upd.state.isLoading
                // Compares with the state from before the message. Progress becomes 1 when loading
                // starts and 0 when it ends, and the effects gathered so far are kept.
                if (newIsLoading != state.isLoading) {
                    upd.state.withEffects(
                        setOf(
                            BookingFlowEffects.SendToolbarInput<BookingChooseTimeSelection.Deps, Msg>(
                                BookingFlow.ToolbarInput.UpdateProgress(if (newIsLoading) 1f else 0f)
                            ) { it.toolbarInputs }
                        ) + upd.effects
                    )
                } else {
                    upd
                }
            }
    },
    deps,
    savedStateHandle,
) {
    // When the view is created, this sends `OnViewCreated`, which sets the toolbar title and marks
    // this screen as the current one.
    override fun onViewCreated() {
        super.onViewCreated()
        dispatch(Msg.OnViewCreated)
    }
}
