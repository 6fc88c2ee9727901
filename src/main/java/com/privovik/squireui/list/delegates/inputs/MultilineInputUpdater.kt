/*
 * Applies the multiline-specific fields of a MultilineInputListItem to the root view on each bind;
 * the payload is ignored.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding
import com.privovik.squireui.list.ItemChange

internal object MultilineInputUpdater : Function2<MultilineHolder, ItemChange?, Unit> {
    override fun invoke(binding: MultilineHolder, payload: ItemChange?) {
        val itemBinding =
            binding.binding as ComponentItemInputMultilineBinding
        itemBinding.root.isEnabled = (binding.item as MultilineInputListItem).isEnabled
        (binding.item as MultilineInputListItem).maxLines
            ?.toInt()
            ?.let {
                itemBinding.root.maxLines = it
            }
    }
}
