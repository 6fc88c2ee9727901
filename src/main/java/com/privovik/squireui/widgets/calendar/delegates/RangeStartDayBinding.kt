/*
 * Sets up a binder for the day that starts a range. On init it reads a theme text colour and the
 * ic_cal_day_range_left drawable. Each bind then gives the cell the RIGHT background, that
 * drawable and that colour.
 */
package com.privovik.squireui.widgets.calendar.delegates

import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import com.privovik.squireui.R
import com.privovik.squireui.utils.resolveThemeColor
import com.privovik.squireui.widgets.DayCell

object RangeStartDayBinding : (SquireDelegateBinder<RangeStartDayItem>) -> Unit {
    override fun invoke(binder: SquireDelegateBinder<RangeStartDayItem>) {
        // Resolved from squireMonthTextDayInRange, the same attribute the middle-day binding uses.
        // Like the drawable, it keeps its default until onInit runs.
        var color = 0
        var cellImage: Drawable? = null
        binder.onInit = { context ->
            color = context.resolveThemeColor(R.attr.squireMonthTextDayInRange)
            cellImage = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_cal_day_range_left,
                context.theme
            )
        }
        binder.onBind = { container, _, _ ->
            container.cell.setCustomBackground(DayCell.Background.RIGHT)
            container.cell.setImageDrawable(cellImage)
            container.label.setTextColor(color)
        }
    }
}
