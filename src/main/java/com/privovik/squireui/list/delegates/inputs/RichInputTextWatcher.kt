package com.privovik.squireui.list.delegates.inputs

import android.text.Editable
import android.text.TextWatcher
import lb.b_2

class RichInputTextWatcher(
	private val onChanged: Function2<String?, String?, Unit>?,
	private val holder: b_2<*, *>
) : TextWatcher {
	override fun afterTextChanged(p0: Editable?) {
		// The item is read on every change instead of being captured. With a null onChanged
		// nothing is reported.
		val id = (holder.u() as RichInputListItem).id
		onChanged?.invoke(id, p0?.toString())
	}

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
