/*
 * Pushes one holder's item onto its input view. It first runs the bind callback with the change,
 * then sets the enabled state, error, hint, title, title hint, background and value on the input
 * that select picks.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

public class MoneyInputPayloadBinder (
    private val bind: (MoneyHolder, ItemChange?) -> Unit,
    private val holder: MoneyHolder,
    private val select: (ComponentItemInputMoneyBinding) -> SquireInput
) : (List<Any>) -> Unit {

    @Suppress("CyclomaticComplexMethod")
    override fun invoke(payload: List<Any>) {
        // Only the first payload entry is used, and it is cast to ItemChange. An empty payload
        // means a full bind and passes null.
        bind(holder, if (payload.isNotEmpty()) {
                payload[0] as ItemChange
            } else {
            null
        })
        val binding = holder.binding
        val input = select(binding)
        // Focus is only requested on a full bind, not on partial payload updates
        if (payload.isEmpty() && holder.item.isFocused) {
            // Posting defers the focus request to the view's message queue instead of running it
            // during binding.
            input.post(MoneyInputFocusRunnable(input))
        }

        input.isEnabled = holder.item.isEnabled
        input.setError(holder.item.error?.resolve(input.context))
        input.hint = holder.item.hint
        input.title = holder.item.title.resolve(input.context)
        input.titleHint = holder.item.titleHint
            ?.resolve(input.context)
        // The background is set only when the item has one. A null background leaves the current
        // one in place.
        holder.item.background
            ?.let { image ->
            input.setInputBackground(image.resolve(input.context))
        }
        input.setInputValue(holder.item.value)
    }


}
