/*
 * Builds the list input item view from its layout and wraps it in its generated binding, without
 * adding the view to the parent.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemInputListBinding

/**
 * Inflates the list input item binding.
 */
internal object ListInputBindingCreator : Function2<LayoutInflater, ViewGroup, ComponentItemInputListBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup
    ): ComponentItemInputListBinding {
        // With attachToRoot false, root only supplies layout params, and the caller must add the
        // returned view itself.
        return ComponentItemInputListBinding.bind(inflater.inflate(R.layout.component_item_input_list, root, false))
    }
}
