/*
 * Holds the day cell and its label, looked up once from the given view. requireViewById throws
 * IllegalArgumentException if either id is missing.
 */
package com.privovik.squireui.widgets.calendar.delegates

import android.view.View
import android.widget.TextView

import com.privovik.squireui.R
import com.privovik.squireui.widgets.DayCell
import com.privovik.squireui.widgets.calendar.BaseViewContainer

class SquireViewContainer(view: View) : BaseViewContainer(view) {
    val cell: DayCell = view.requireViewById(R.id.day_cell_square)
    val label: TextView = view.requireViewById(R.id.day_cell_label)
}
