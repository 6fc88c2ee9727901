package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputRichBinding
import com.privovik.squireui.list.ItemChange

/**
 * Applies the rich item's own state to its view.
 */
internal class RichInputStateBinder : Function2<RichHolder, ItemChange?, Unit> {
	override fun invoke(h: RichHolder, change: ItemChange?) {
		val binding = h.binding as ComponentItemInputRichBinding
		// Null means a full bind. For example, an empty payload list reaches here as null, so only
		// then is the initial action drawable set. Loading and completed are set on every bind.
		if(change == null) {
			(h.item as RichInputListItem).initialActionImage?.let {
				binding.root.setInitialActionDrawable(it.resolve(binding.root.context))
			}
		}
		binding.root.setLoading((h.item as RichInputListItem).isLoading)
		binding.root.setCompleted((h.item as RichInputListItem).isCompleted)
	}
}
