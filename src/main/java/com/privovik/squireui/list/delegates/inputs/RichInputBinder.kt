package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputRichBinding

internal class RichInputBinder : Function1<RichHolder, Unit> {
	override fun invoke(holder: RichHolder) {
		(holder.binding as ComponentItemInputRichBinding).apply {
			// With a null onChanged the watcher reports to the item's own listener.
			root.input.addTextChangedListener(RichInputTextWatcher(null, holder))
			root.setOnActionClickListener { holder.itemView.performClick() }
		}
	}
}
