/*
 * Inflates the date label item layout without attaching it to the parent, because RecyclerView
 * attaches item views itself, and wraps the view in its binding.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.R

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import com.privovik.squireui.inputs.SquireDateLabelInput

class DateLabelInputListItemDelegateInflate : Function2<LayoutInflater, ViewGroup, ComponentItemInputDateLabelBinding> {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemInputDateLabelBinding {
        // Layout resource of the date label input item.
        val view = inflater.inflate(R.layout.component_item_input_date_label, root, false)
            ?: throw NullPointerException("rootView")
        // The cast requires the layout's root element to be a SquireDateLabelInput; any other root
        // type throws ClassCastException.
        return ComponentItemInputDateLabelBinding(view as SquireDateLabelInput)
    }
}
