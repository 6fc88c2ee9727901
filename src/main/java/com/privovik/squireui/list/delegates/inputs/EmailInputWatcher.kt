/*
 * Reports each finished text edit, with the current item's id, to a change callback.
 */
package com.privovik.squireui.list.delegates.inputs

import android.text.Editable
import android.text.TextWatcher

class EmailInputWatcher(
    val onChange: ((String, String?) -> Unit)?,
    val holder: EmailHolder,
) :
    TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun afterTextChanged(p0: Editable?) {
        val input = (holder.item as EmailInputListItem).id
        val text = p0?.toString()
        (onChange ?: (holder.item as EmailInputListItem).onChange)(input, text)
    }
}
