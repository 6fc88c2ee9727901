/*
 * Sets up a binder for days inside a range. It resolves one theme text colour on init and then
 * applies it with the FULL background on each bind.
 */
package com.privovik.squireui.widgets.calendar.delegates

import com.privovik.squireui.R
import com.privovik.squireui.utils.resolveThemeColor
import com.privovik.squireui.widgets.DayCell

object RangeMiddleDayBinding : (SquireDelegateBinder<RangeMiddleDayItem>) -> Unit {
    override fun invoke(binder: SquireDelegateBinder<RangeMiddleDayItem>) {
        // Stays 0 until onInit runs, so a bind before init sets colour 0.
        var color = 0
        binder.onInit = { context ->
            color = context.resolveThemeColor(R.attr.squireMonthTextDayInRange)
        }
        binder.onBind = { container, _, _ ->
            container.cell.setCustomBackground(DayCell.Background.FULL)
            container.label.setTextColor(color)
        }
    }
}
