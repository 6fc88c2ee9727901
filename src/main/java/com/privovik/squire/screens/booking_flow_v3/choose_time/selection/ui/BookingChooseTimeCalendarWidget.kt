package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ClickHandler
import java.time.LocalDate

/** The time step's calendar header: while no day is chosen, a tap asks for the calendar (ClickHandler kind 17). */
class BookingChooseTimeCalendarWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    interface CalendarListener {
        fun onCalendarRequested()
    }

    var selectedDate: LocalDate? = null
    var calendarListener: CalendarListener? = null

    init {
        setOnClickListener(ClickHandler(this, 17))
    }
}
