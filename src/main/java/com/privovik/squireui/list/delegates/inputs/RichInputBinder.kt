package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputRichBinding
import lb.b_2

internal class RichInputBinder : Function1<b_2<*, *>, Unit> {
	override fun invoke(holder: b_2<*, *>) {
		(holder.u as ComponentItemInputRichBinding).apply {
			// Passing null for onChanged means this watcher never reports text changes.
			root.input.addTextChangedListener(RichInputTextWatcher(null, holder))
			root.setOnActionClickListener { holder.itemView.performClick() }
		}
	}
}
