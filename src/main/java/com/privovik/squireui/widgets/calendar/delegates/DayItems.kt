package com.privovik.squireui.widgets.calendar.delegates

import com.privovik.squireui.widgets.calendar.ClickableDay
import java.time.LocalDate

/** The chosen day. */
data class SelectedDayItem(val date: LocalDate) : ClickableDay

/** The first day of a chosen range. */
data class RangeStartDayItem(val date: LocalDate) : ClickableDay

/** A day inside a chosen range. */
data class RangeMiddleDayItem(val date: LocalDate) : ClickableDay

/** The last day of a chosen range. */
data class RangeEndDayItem(val date: LocalDate) : ClickableDay
