package com.privovik.squireui.widgets

import android.view.View
import java.time.YearMonth

/** A month page's header or footer view and the month it shows. */
open class MonthViewContainer(val view: View) {
    var month: YearMonth? = null
}
