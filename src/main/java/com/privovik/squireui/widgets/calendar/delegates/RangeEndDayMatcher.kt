/*
 * Returns true exactly when the day item is a RangeEndDayItem or a subtype of it.
 */
package com.privovik.squireui.widgets.calendar.delegates

import com.privovik.squireui.widgets.calendar.DayItem

object RangeEndDayMatcher : (DayItem) -> Boolean {
    override fun invoke(item: DayItem): Boolean {
        return item is RangeEndDayItem
    }
}
