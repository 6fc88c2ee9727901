/*
 * Inflates the card input layout and wraps its root in a card binding.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.privovik.squireui.inputs.SquireCardInput

object CardInputInflater: (LayoutInflater, ViewGroup) -> ComponentItemInputCardBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ComponentItemInputCardBinding {
        // Passing false for attachToRoot leaves attaching to the list, while the parent still
        // supplies layout params.
        val view: View? = inflater.inflate(R.layout.component_item_input_card, parent, false)
        // A null view is reported as a NullPointerException, and a root of another type fails the
        // cast below.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return ComponentItemInputCardBinding(view as SquireCardInput)
    }
}
