package calendar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.R
import com.privovik.squireui.widgets.calendar.DayBinderManager
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters

/**
 * The app's calendar: pages swiped sideways, either whole months or single weeks, each day cell
 * built and bound by [dayBinder].
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    var dayViewResource: Int = R.layout.squire_calendar_day
    var monthHeaderResource: Int = 0
    var monthFooterResource: Int = 0
    var firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
    lateinit var dayBinder: DayBinderManager

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
    }

    /** One page per month: its weeks from the one holding the 1st to the one holding the last day. */
    fun showMonths(months: List<YearMonth>) = show(months.map { month ->
        weeksBetween(month.atDay(1), month.atEndOfMonth())
    })

    /** One page per week, from the week holding [from] to the one holding [to]. */
    fun showWeeks(from: LocalDate, to: LocalDate) = show(weeksBetween(from, to).map { listOf(it) })

    /** Binds every shown day again, e.g. after the selection changed. */
    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    private fun show(pages: List<List<List<LocalDate>>>) {
        adapter = CalendarAdapter(
            ViewConfig(dayViewResource, monthHeaderResource, monthFooterResource, null),
            DayConfig(dayBinder),
            pages,
        )
    }

    private fun weeksBetween(from: LocalDate, to: LocalDate): List<List<LocalDate>> {
        val first = from.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
        return generateSequence(first) { it.plusWeeks(1) }
            .takeWhile { !it.isAfter(to) }
            .map { start -> List(7) { start.plusDays(it.toLong()) } }
            .toList()
    }
}
