/*
 * Reports edits to a text-input item. After each change it calls the given onChange, or the item's
 * own onChange when none is given, with the item id and the new text.
 */
package com.privovik.squireui.list.delegates.inputs

import android.text.Editable
import android.text.TextWatcher
import com.privovik.squireui.databinding.ComponentItemInputTextBinding

class TextInputTextWatcher(val onChange: Function2<String, String?, Any?>?, val holder: TextHolder) :
    TextWatcher {
    override fun afterTextChanged(sequence: Editable?) {
        (onChange ?: holder.item.onChange).invoke(holder.item.id, sequence?.toString())
    }

    override fun beforeTextChanged(charset: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
    override fun onTextChanged(charset: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
}
