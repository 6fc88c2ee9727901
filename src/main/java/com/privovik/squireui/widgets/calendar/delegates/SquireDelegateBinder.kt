/*
 * Holds an init callback and a bind callback that binding objects replace. Both default to no-ops.
 */
package com.privovik.squireui.widgets.calendar.delegates

import android.content.Context

import com.privovik.squireui.widgets.calendar.DayItem

import model.CalendarDay

class SquireDelegateBinder<T : DayItem> {
    var onInit: (context: Context) -> Unit = {}
    var onBind: (
            container: SquireViewContainer,
            palette: CalendarDay,
            item: T
    ) -> Unit = { _, _, _ -> }
}
