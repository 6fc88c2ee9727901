package calendar

import android.view.View

/** A month's header or footer view, kept by its MonthViewHolder. */
class HeaderFooterHolder(view: View) : BaseViewHolder(view)
