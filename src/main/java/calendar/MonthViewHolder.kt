/*
 * Holds one month page in a RecyclerView: its week holders, optional header and footer holders,
 * and header and footer views found in the root layout by the adapter's ids.
 */
package calendar

import android.view.View
import android.view.ViewGroup
import com.privovik.squireui.widgets.MonthViewContainer
import androidx.recyclerview.widget.RecyclerView

class MonthViewHolder(
    adapter: CalendarAdapter,
    rootLayout: ViewGroup,
    val weekHolders: List<WeekViewHolder>,
    val headerHolder: HeaderFooterHolder?,
    val footerHolder: HeaderFooterHolder?
) : RecyclerView.ViewHolder(rootLayout) {

    /**
     * findViewById returns null when the layout has no view with that id.
     */
    val headerView = rootLayout.findViewById<View>(adapter.headerViewId)
    val footerView = rootLayout.findViewById<View>(adapter.footerViewId)
    var headerContainer: MonthViewContainer? = null
    var footerContainer: MonthViewContainer? = null
}
