/*
 * Inflates the multiline input item layout and wraps the new view in its generated view binding.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding

internal object MultilineInputInflater : Function2<LayoutInflater, ViewGroup, ComponentItemInputMultilineBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup
    ): ComponentItemInputMultilineBinding {
        // With attachToRoot false, the parent only supplies layout parameters and the caller adds
        // the view itself.
        return ComponentItemInputMultilineBinding.bind(
            inflater.inflate(
                R.layout.component_item_input_multiline,
                root,
                false
            )
        )
    }
}
