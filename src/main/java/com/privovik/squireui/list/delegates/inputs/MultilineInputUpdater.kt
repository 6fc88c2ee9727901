package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding
import com.privovik.squireui.list.ItemChange
import lb.b_2

internal object MultilineInputUpdater : Function2<b_2<*>, ItemChange?, Unit> {
    /**
     * The payload is ignored, so enabled and maxLines are reapplied on every bind, full or
     * partial.
     */
    override fun invoke(binding: b_2<*>, payload: ItemChange?) {
        val itemBinding =
            binding.u as ComponentItemInputMultilineBinding
        itemBinding.root.isEnabled = (binding.u() as MultilineInputListItem)
                .enabled
        (binding.u() as MultilineInputListItem).maxLines
            ?.toInt()
            ?.let {
                itemBinding.root.maxLines = it
            }
    }
}
