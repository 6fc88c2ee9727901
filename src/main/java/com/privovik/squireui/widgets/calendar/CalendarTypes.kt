package com.privovik.squireui.widgets.calendar

import android.view.View
import model.CalendarDay

/** The model a day cell is drawn from; the calendar's delegates pick their cells by its type. */
interface DayItem

/** A day the user may tap; a tap reports the date and this item. */
interface ClickableDay : DayItem

/** A day cell's views, with the day and model it shows (null until bound). */
open class BaseViewContainer(val view: View) {
    var day: CalendarDay? = null
    var dayItem: DayItem? = null
}

/** Maps a calendar day to the model its cell shows. */
fun interface DayItemMapper {
    fun map(day: CalendarDay): DayItem
}
