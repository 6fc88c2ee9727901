/*
 * Copies the list item's enabled flag onto the card input view, on a full bind or a payload update
 * alike.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.privovik.squireui.list.ItemChange

object CardEnabledUpdate: (CardHolder, ItemChange?) -> Unit {
    override fun invoke(holder: CardHolder, e: ItemChange?) {
        // The change argument is not read, and both casts throw if the holder does not carry a
        // card binding and a card item.
        val binding = holder.binding as ComponentItemInputCardBinding
        binding.root.setEnabled((holder.item as CardInputListItem).isEnabled)
    }
}
