/*
 * Sets up a binder for the day that ends a range. On init it reads a theme text colour and the
 * ic_cal_day_range_right drawable for the given context. Each bind then gives the cell the LEFT
 * background, that drawable and that colour.
 */
package com.privovik.squireui.widgets.calendar.delegates

import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import com.privovik.squireui.R
import com.privovik.squireui.utils.resolveThemeColor
import com.privovik.squireui.widgets.DayCell

object RangeEndDayBinding : (SquireDelegateBinder<RangeEndDayItem>) -> Unit {
    override fun invoke(binder: SquireDelegateBinder<RangeEndDayItem>) {
        // Both lambdas capture these locals, so onInit must run before onBind. Until it does,
        // labels get colour 0 and the cell gets a null drawable.
        var color = 0
        var cellImage: Drawable? = null
        binder.onInit = { context ->
            color = context.resolveThemeColor(R.attr.squireMonthTextDayRangeEnd)
            cellImage = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_cal_day_range_right,
                context.theme
            )
        }
        binder.onBind = { container, _, _ ->
            container.cell.setCustomBackground(DayCell.Background.LEFT)
            container.cell.setImageDrawable(cellImage)
            container.label.setTextColor(color)
        }
    }
}
