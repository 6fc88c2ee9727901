package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputRichBinding
import com.privovik.squireui.list.ItemChange
import lb.b_2

internal class RichInputStateBinder : Function2<b_2<*, *>, ItemChange?, Unit> {
	override fun invoke(h: b_2<*, *>, change: ItemChange?) {
		val binding = h.u as ComponentItemInputRichBinding
		// A null change means a full bind, and the initial action drawable is applied only then,
		// never on partial updates.
		if(change == null) {
			(h.u() as RichInputListItem).initialActionImage?.let {
				binding.root.setInitialActionDrawable(it.getDrawable(binding.root.context))
			}
		}
		binding.root.setLoading((h.u() as RichInputListItem).isLoading)
		binding.root.setCompleted((h.u() as RichInputListItem).isCompleted)
	}
}
