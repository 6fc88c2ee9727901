package com.privovik.squireui.widgets.calendar

import android.content.Context
import android.view.View
import com.privovik.squireui.widgets.DayCell
import com.privovik.squireui.widgets.calendar.delegates.SquireDelegateBinder
import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer
import java.time.LocalDate
import model.CalendarDay

/**
 * Builds each day cell's container, maps days to models and keeps the delegates that draw them;
 * a tap on a [ClickableDay] goes to [onDayClick].
 */
class DayBinderManager(
    val dayItemMapper: DayItemMapper,
    val delegates: List<SquireDayDelegate<*>>,
    val onDayClick: (LocalDate, ClickableDay) -> Unit,
) {
    private var initializedFor: Context? = null

    fun createViewContainer(view: View): BaseViewContainer {
        if (initializedFor !== view.context) {
            delegates.forEach { it.binder.onInit(view.context) }
            initializedFor = view.context
        }
        return SquireViewContainer(view)
    }
}

/** Joins a matcher and a [SquireDelegateBinder] set up by [setup] into one day delegate. */
class SquireDayDelegate<T : DayItem>(
    private val matcher: (DayItem) -> Boolean,
    setup: (SquireDelegateBinder<T>) -> Unit,
) {
    val binder = SquireDelegateBinder<T>().also(setup)

    fun isForItem(model: DayItem): Boolean = matcher(model)

    /** Clears what an earlier day left on the cell, writes the day of month, then styles it. */
    @Suppress("UNCHECKED_CAST")
    fun bind(container: BaseViewContainer, day: CalendarDay, model: DayItem) {
        container as SquireViewContainer
        container.cell.setCustomBackground(DayCell.Background.NONE)
        container.cell.setImageDrawable(null)
        container.label.text = day.date.dayOfMonth.toString()
        binder.onBind(container, day, model as T)
    }
}
