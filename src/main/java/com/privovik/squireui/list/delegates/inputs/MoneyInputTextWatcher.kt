/*
 * Reports edits of a money input. After each text change, it calls onChange with the current
 * item's id and the Money value from the root view, which may be null.
 */
package com.privovik.squireui.list.delegates.inputs

import android.text.Editable
import android.text.TextWatcher
import com.privovik.common.Money
import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding

public class MoneyInputTextWatcher (
    private val onChange: (String, Money?) -> Unit,
    private val holder: MoneyHolder
) : TextWatcher {

    /**
     * Only afterTextChanged reports anything, and these two callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        // holder.item is read at call time, so the id follows whichever item the holder shows now.
        onChange(holder.item.id, holder.binding.root.inputValue)
    }

}
