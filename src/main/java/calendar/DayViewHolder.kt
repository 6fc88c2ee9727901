/*
 * Binds one calendar day cell to a CalendarDay. The first bind builds its view container lazily,
 * and later binds reuse it. A non-null day is mapped to a model and drawn by the first delegate
 * that accepts that model, while a null day hides the cell.
 */
package calendar

import android.view.View
import com.privovik.squireui.widgets.calendar.BaseViewContainer
import com.privovik.squireui.widgets.calendar.DayBinderManager
import app.ui.handlers.ClickDispatcher
import model.CalendarDay

class DayViewHolder(val config: DayConfig) {

    /**
     * Must be assigned before the first bind, because that bind builds the container from it.
     */
    lateinit var dateView: View
    lateinit var viewContainer: BaseViewContainer
    var day: CalendarDay? = null

    fun bind(day: CalendarDay?) {
        this.day = day
        if (!::viewContainer.isInitialized) {
            val binder = config.binderManager as DayBinderManager
            val vh = binder.createViewContainer(dateView)
            vh.view.setOnClickListener(ClickDispatcher(vh, 16, binder))
            viewContainer = vh
        }
        val container = viewContainer

        // A null day or null date tags the view with 0, and the tag is written only when it
        // differs from the current one.
        val newTag = day?.date?.hashCode() ?: 0
        if (container.view.tag != newTag) {
            container.view.tag = newTag
        }

        if (day != null) {
            if (container.view.visibility != View.VISIBLE) {
                container.view.visibility = View.VISIBLE
            }
            val binder = config.binderManager as DayBinderManager
            val model = binder.dayItemMapper.map(day)
            val delegate = binder.delegates
                .find { it.isForItem(model) }
                ?: error("You have to add delegate for $model type")
            container.day = day
            container.dayItem = model
            delegate.bind(container, day, model)
        } else {
            if (container.view.visibility != View.GONE) {
                container.view.visibility = View.GONE
            }
        }
    }
}
