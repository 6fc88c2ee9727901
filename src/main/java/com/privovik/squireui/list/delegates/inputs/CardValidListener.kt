/*
 * Runs on card validity changes and passes the current card value, not the flag, to the item's
 * change callback.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.stripe.android.model.CardParams

class CardValidListener(
    private val holder: CardHolder
) : (Boolean) -> Unit {
    /**
     * A getter, so each call reads the item the holder holds now, even after a rebind.
     */
    private val onCardChanged: (CardParams?) -> Unit get() = holder.item.onChange
    override fun invoke(isValid: Boolean) {
        val binding = holder.binding as ComponentItemInputCardBinding
        onCardChanged.invoke(binding.root.getInputValue())
    }
}
