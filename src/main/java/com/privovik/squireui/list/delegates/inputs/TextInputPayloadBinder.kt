/*
 * Binds a text-input item to its view. It first passes the holder to bind, together with the first
 * payload entry cast to ItemChange, or null if there is none. It then gets the input through
 * inputOf and copies the item's state onto it.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class TextInputPayloadBinder(
    val bind: Function2<TextHolder, ItemChange?, Any?>,
    val holder: TextHolder,
    val inputOf: Function1<ComponentItemInputTextBinding, SquireInput>
) : Function1<List<Any?>, Unit> {
    override fun invoke(payload: List<Any?>) {
        bind(
            holder,
            if (!payload.isEmpty()) payload[0] as ItemChange else null
        )
        val input = inputOf(holder.binding)

        // A full bind (no payload) focuses the input when the item asks for it
        if (payload.isEmpty() && holder.item.isFocused) {
            // Posting delays the focus request until the current bind has finished.
            input.post(TextInputFocusRunnable(input))
        }

        input.isEnabled = holder.item.isEnabled
        input.setError(holder.item.error?.let { it.resolve(input.context) })
        input.setHint(holder.item.hint)
        input.setTitle(holder.item.title.resolve(input.context))
        input.setTitleHint(holder.item.titleHint?.let { it.resolve(input.context) })
        // A null background keeps the input's old one, while a null error or title hint is passed
        // through as null.
        holder.item.background?.let { input.setInputBackground(it.resolve(input.context)) }
        input.setInputValue(holder.item.value)
    }
}
