package com.privovik.squireui.list.delegates.inputs

import android.text.Editable
import android.text.TextWatcher

class RichInputTextWatcher(
	private val onChanged: Function2<String?, String?, Unit>?,
	private val holder: RichHolder
) : TextWatcher {
	override fun afterTextChanged(p0: Editable?) {
		// The item is read on every change instead of being captured. With a null onChanged
		// the item's own listener gets the change.
		val id = (holder.item as RichInputListItem).id
		(onChanged ?: (holder.item as RichInputListItem).onChange).invoke(id, p0?.toString())
	}

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
