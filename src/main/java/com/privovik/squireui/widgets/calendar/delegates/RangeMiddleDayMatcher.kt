/*
 * Returns true exactly when the day item is a RangeMiddleDayItem or a subtype of it.
 */
package com.privovik.squireui.widgets.calendar.delegates

import com.privovik.squireui.widgets.calendar.DayItem

object RangeMiddleDayMatcher : (DayItem) -> Boolean {
    override fun invoke(item: DayItem): Boolean {
        return item is RangeMiddleDayItem
    }
}
