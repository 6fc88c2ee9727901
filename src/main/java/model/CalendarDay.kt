package model

import java.time.LocalDate

/** One day cell of the calendar; a cell outside the shown month has no CalendarDay. */
data class CalendarDay(val date: LocalDate)
