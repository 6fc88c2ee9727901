/*
 * Turns pages of weeks, each week seven dates, into RecyclerView pages. onCreateViewHolder builds
 * a vertical column: an optional header, then weeksPerPage rows of seven inflated day cells, then
 * an optional footer. onBindViewHolder fills those rows from one page, hides the rows that page
 * lacks, and gives the header and footer a MonthViewContainer for the page's month. Every holder
 * gets as many rows as the longest page, so any holder fits any page.
 */
package calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squireui.widgets.MonthViewContainer
import java.time.LocalDate
import java.time.YearMonth
import model.CalendarDay

/**
 * The calendar's pages: each page is a list of weeks of seven dates, laid out as rows of day
 * cells between the optional month header and footer of [viewConfig].
 */
class CalendarAdapter(
    private val viewConfig: ViewConfig,
    private val dayConfig: DayConfig,
    private val pages: List<List<List<LocalDate>>>,
) : RecyclerView.Adapter<MonthViewHolder>() {

    /**
     * New ids for each adapter, set on the header and footer views so those views can be found
     * inside a page.
     */
    val headerViewId: Int = View.generateViewId()
    val footerViewId: Int = View.generateViewId()

    /**
     * The longest page sets the row count; with no pages it is 0. For example, pages of 5 and 6
     * weeks give every holder 6 rows.
     */
    private val weeksPerPage = pages.maxOfOrNull { it.size } ?: 0

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A resource of 0 means no header: nothing is inflated and the holder's header stays null.
        val header = viewConfig.monthHeaderRes.takeIf { it != 0 }?.let { res ->
            HeaderFooterHolder(inflater.inflate(res, root, false).also { it.id = headerViewId; root.addView(it) })
        }
        val weeks = List(weeksPerPage) {
            val row = LinearLayout(parent.context)
            root.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            WeekViewHolder(List(7) {
                DayViewHolder(dayConfig).apply {
                    dateView = inflater.inflate(viewConfig.dayViewRes, row, false)
                    row.addView(dateView)
                }
            }).apply { weekRow = row }
        }
        val footer = viewConfig.monthFooterRes.takeIf { it != 0 }?.let { res ->
            HeaderFooterHolder(inflater.inflate(res, root, false).also { it.id = footerViewId; root.addView(it) })
        }
        return MonthViewHolder(this, root, weeks, header, footer)
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val page = pages[position]
        holder.weekHolders.forEachIndexed { index, week ->
            val dates = page.getOrNull(index)
            // Rows past the page's last week are hidden and their cells bound with null. For
            // example, a 5-week month in a 6-row holder hides row 6.
            week.weekRow.visibility = if (dates == null) View.GONE else View.VISIBLE
            week.dayHolders.forEachIndexed { day, dayHolder -> dayHolder.bind(dates?.get(day)?.let(::CalendarDay)) }
        }
        // The month is read from the seventh date of the first week, because that week can start
        // in the previous month. For a Monday start, June 2024's first week runs May 27 to June 2,
        // so index 6 gives June. A page needs at least one week here.
        val month = YearMonth.from(page.first()[6])
        holder.headerView?.let { holder.headerContainer = MonthViewContainer(it).apply { this.month = month } }
        holder.footerView?.let { holder.footerContainer = MonthViewContainer(it).apply { this.month = month } }
    }
}
