/*
 * Inflates the string label item layout and wraps its root view in a
 * ComponentItemInputStringLabelBinding.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.R

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputStringLabelBinding
import com.privovik.squireui.inputs.SquireStringLabelInput

internal class StringLabelInflater :
    Function2<LayoutInflater, ViewGroup, ComponentItemInputStringLabelBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup,
    ): ComponentItemInputStringLabelBinding {
        // the item layout's root view is the string label input itself
        val view = inflater.inflate(R.layout.component_item_input_string_label, root, false)
            ?: throw NullPointerException("rootView")
        // The cast fails if the layout's root is not a SquireStringLabelInput.
        return ComponentItemInputStringLabelBinding(view as SquireStringLabelInput)
    }
}
