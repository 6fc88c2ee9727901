/*
 * Pairs a week's day holders with a lateinit weekRow layout.
 */
package calendar

import android.widget.LinearLayout

class WeekViewHolder(
    val dayHolders: List<DayViewHolder>
) {

    lateinit var weekRow: LinearLayout
}
