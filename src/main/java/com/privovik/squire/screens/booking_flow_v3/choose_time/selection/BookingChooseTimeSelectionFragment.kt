/*
 * Shows the time step: a calendar of weeks from today to the last loaded day, above a grid of the
 * selected day's times. A module builds Deps from the fragment args and the scope, and the view
 * model comes from ViewModelProvider. Taps on days, times and back are dispatched as messages.
 * render keeps the last state in shown, which the calendar's day mapper reads when it binds days,
 * and then refreshes the calendar.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.alerts.AlertShower
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.squire.R
import com.privovik.squire.data.features.times.AvailabilityTimesRepository
import com.privovik.squire.data.features.times.DayInfo
import com.privovik.squire.databinding.FragmentBookingChooseTimeSelectionBinding
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.State
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.BookingChooseTimeTimeslotsGridLoadingItem
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.TimeslotItem
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.bookingChooseTimeTimeslotsGridLoadingDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.bookingTimesTimeslotsWorkingDelegate
import com.privovik.squireui.widgets.calendar.ClickableDay
import com.privovik.squireui.widgets.calendar.DayBinderManager
import com.privovik.squireui.widgets.calendar.DayItemMapper
import com.privovik.squireui.widgets.calendar.SquireDayDelegate
import com.privovik.squireui.widgets.calendar.delegates.SelectedDayBinding
import com.privovik.squireui.widgets.calendar.delegates.SelectedDayItem
import com.privovik.squireui.widgets.calendar.delegates.SelectedDayMatcher
import java.time.LocalDate
import javax.inject.Provider
import toothpick.config.Module

/** A day of the time step's calendar that is not the selected one; days with no free time are dimmed. */
data class BookingChooseTimeDayItem(val date: LocalDate, val available: Boolean) : ClickableDay

/** The time step of the booking flow: the calendar's weeks over the times of the selected day. */
class BookingChooseTimeSelectionFragment : EffektFragment<State, Msg, Deps>(R.layout.fragment_booking_choose_time_selection) {

    /**
     * Set by newInstance and read each time Deps is provided.
     */
    var args: BookingChooseTimeSelection.Args by FragmentArgumentDelegate()

    /**
     * Built on first read without locking; ViewModelProvider hands back the same instance from
     * this fragment's store on later lookups.
     */
    val viewModel: BookingChooseTimeSelectionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingChooseTimeSelectionViewModel::class.java]
    }

    override fun createViewModel() = viewModel

    private val binding by viewBindingFragment(FragmentBookingChooseTimeSelectionBinding::bind)

    /**
     * Each read gives a new lambda that dispatches OnBackClicked.
     */
    override val backButtonCallback: () -> Unit
        get() = { dispatch(Msg.OnBackClicked) }

    /**
     * Each read builds a new module.
     */
    override val modules: Array<Module>
        get() = arrayOf(object : Module() {
            init {
                // The provider runs when Deps is asked for, so args and the scope are read then,
                // not when the module is built.
                bind(Deps::class.java).toProviderInstance(Provider {
                    Deps(
                        args = args,
                        configProvider = scope.getInstance(ConfigProvider::class.java),
                        inputs = scope.getInstance(BookingChooseTimeSelection.Inputs::class.java),
                        repository = scope.getInstance(AvailabilityTimesRepository::class.java),
                        parentListener = scope.getInstance(BookingChooseTimeFlow.ParentListener::class.java),
                        toolbarInputs = scope.getInstance(BookingFlow.ToolbarInputs::class.java),
                        currentScreenInput = scope.getInstance(CurrentScreenInput::class.java),
                        alerts = scope.getInstance(AlertShower.Inputs::class.java),
                    )
                })
            }
        })

    /**
     * The last rendered state. Before the first render it is null, so every day maps as not
     * selected and dimmed.
     */
    private var shown: State? = null
    /**
     * The range that was last passed to showWeeks.
     */
    private var weeks: Pair<LocalDate, LocalDate>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The selected date maps to the selected look. Any other day is dimmed to 0.4 alpha unless
        // it is loaded and has a free time.
        binding.chooseTimeCalendar.dayBinder = DayBinderManager(
            DayItemMapper { day ->
                if (day.date == shown?.calendarInfo?.selectedDate) SelectedDayItem(day.date)
                else BookingChooseTimeDayItem(day.date, shown?.days?.firstOrNull { it.day == day.date }?.let(::hasFreeTime) == true)
            },
            listOf(
                SquireDayDelegate(SelectedDayMatcher, SelectedDayBinding(Color.ThemeColor(R.attr.squireMonthTextDaySelected), Image.ResImage(R.drawable.ic_cal_day_range_left))),
                SquireDayDelegate<BookingChooseTimeDayItem>({ it is BookingChooseTimeDayItem }) { binder ->
                    binder.onBind = { container, _, item -> container.label.alpha = if (item.available) 1f else 0.4f }
                },
            ),
            onDayClick = { date, _ -> dispatch(Msg.OnDateClicked(date)) },
        )
        // Only single-appointment time taps are dispatched from the grid.
        binding.chooseTimeTimes.setDelegates(
            bookingTimesTimeslotsWorkingDelegate { date, time -> dispatch(Msg.OnSingleApptTimeClicked(date, time)) },
            bookingChooseTimeTimeslotsGridLoadingDelegate(),
        )
        binding.chooseTimeTimes.layoutManager = GridLayoutManager(requireContext(), COLUMNS)
        // The calendar and grid are set up before the base class's onViewCreated runs.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun render(state: State) {
        shown = state
        // The range ends at the latest loaded day, or at today when none is loaded: today 10 March
        // with days up to 30 April gives 10 March to 30 April.
        val last = state.days?.maxOfOrNull { it.day } ?: state.today
        // Weeks are rebuilt only when that range moves. Otherwise the days are only redrawn, which
        // picks up a new selection or availability from shown.
        if (weeks != state.today to last) {
            weeks = state.today to last
            binding.chooseTimeCalendar.showWeeks(state.today, last)
        } else {
            binding.chooseTimeCalendar.notifyCalendarChanged()
        }
        val date = state.calendarInfo.selectedDate
        // Only a single-appointment day gives times; once days are loaded, a group day or no
        // selection gives an empty grid.
        val day = state.days?.firstOrNull { it.day == date } as? DayInfo.SingleAppointmentDayInfo
        // While days are null, the grid shows one loading item built with the column count. day!!
        // is reached only when day is non-null, since the list is empty otherwise.
        binding.chooseTimeTimes.setItems(
            if (state.days == null) listOf(BookingChooseTimeTimeslotsGridLoadingItem(COLUMNS, 4))
            else day?.dayTimeInfo?.allTimes.orEmpty().map { TimeslotItem(day!!.day, it) },
            null,
        )
    }

    /**
     * A single day is free when availableCount is above zero; a group day is free when every
     * appointment has some free time.
     */
    private fun hasFreeTime(day: DayInfo) = when (day) {
        is DayInfo.SingleAppointmentDayInfo -> day.dayTimeInfo.availableCount > 0
        is DayInfo.GroupAppointmentDayInfo -> day.dayInfo.all { group -> group.allTimes.any { it.available } }
    }

    companion object {
        /**
         * Shared by the grid's layout manager and the loading item.
         */
        private const val COLUMNS = 3

        /**
         * Args are set before the fragment is returned.
         */
        fun newInstance(args: BookingChooseTimeSelection.Args) = BookingChooseTimeSelectionFragment().also { it.args = args }
    }
}
