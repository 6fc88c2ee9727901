/*
 * Binds a text-label row's InputListItem onto its SquireInput, for both full binds and payload
 * updates. Each call lets bindPayload react to the change, then copies the item's state onto the
 * input that inputSelector picks.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

public class TextLabelInputListItemBindPayload(
    private val bindPayload: (TextLabelHolder, ItemChange?) -> Unit,
    private val holder: TextLabelHolder,
    private val inputSelector: (ComponentItemInputTextLabelBinding) -> SquireInput) : (List<Any?>) -> Unit {

    override fun invoke(payload: List<Any?>) {
        // Only the first payload element is read. An empty list means a full bind and gives null,
        // and a first element that is not an ItemChange throws ClassCastException.
        val change = if(payload.isNotEmpty()) {
            payload[0] as ItemChange
        } else {
            null
        }

        bindPayload(holder,change)

        val input = inputSelector(holder.binding)

        // Focus is only requested on a full bind, not on a payload update
        if (payload.isEmpty() && (holder.item as InputListItem<*>).isFocused) {
            input.post(TextLabelInputListItemFocusRunnable(input))
        }

        input.isEnabled = (holder.item as InputListItem<*>).isEnabled

        input.error = (holder.item as InputListItem<*>).error?.resolve(input.context)

        input.setHint((holder.item as InputListItem<*>).hint)
        input.title = (holder.item as InputListItem<*>).title.resolve(input.context)
        input.titleHint = (holder.item as InputListItem<*>).titleHint?.resolve(input.context)

        (holder.item as InputListItem<*>).background?.let { input.inputBackground = it.resolve(input.context) }

        input.inputValue = (holder.item as InputListItem<*>).value
    }
}
