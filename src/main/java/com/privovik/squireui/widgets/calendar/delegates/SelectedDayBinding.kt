/*
 * Sets up a binder for a selected day using the colour and shape passed in. Both are resolved once
 * on init, then set on the cell and label at each bind.
 */
package com.privovik.squireui.widgets.calendar.delegates

import android.graphics.drawable.Drawable

import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.squireui.R

class SelectedDayBinding(
    private val backgroundColor: Color,
    private val backgroundShape: Image,
) : (SquireDelegateBinder<SelectedDayItem>) -> Unit {
    override fun invoke(binder: SquireDelegateBinder<SelectedDayItem>) {
        var color = 0
        // Because this is lateinit, a bind that runs before onInit throws
        // UninitializedPropertyAccessException.
        lateinit var cellImage: Drawable

        // The !! throws if the shape resolves to null for this context.
        binder.onInit = { context ->
            color = backgroundColor.resolve(context)
            cellImage = backgroundShape.resolve(context)!!
        }

        binder.onBind = { container, palette, item ->
            container.cell.setImageDrawable(cellImage)
            container.label.apply {
                setTextColor(color)
                // Stores the day's date on the label, keyed by the label's own view id.
                setTag(R.id.day_cell_label, palette.date)
            }
        }
    }
}
