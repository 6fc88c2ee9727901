/*
 * Runs the supplied binder, then copies the holder item's enabled state, error, hint, title, title
 * hint, background and value onto the selected input.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputEmailBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class EmailInputPayloadBinder(
    val binder: (EmailHolder, ItemChange?) -> Unit,
    val holder: EmailHolder,
    val inputSelector: (ComponentItemInputEmailBinding) -> SquireInput,
) : (List<Any>) -> Unit {
    override fun invoke(p1: List<Any>) {
        // Only the first payload is used, and it must be an ItemChange for the cast to succeed; an
        // empty list means a full bind and passes null.
        binder(holder, if (p1.isNotEmpty()) p1[0] as ItemChange else null)
        val binding = holder.binding
        val input = inputSelector(binding)
        // Focus is only requested on a full bind, not on payload updates
        if (p1.isEmpty() && (holder.item as InputListItem<*>).isFocused) {
            input.post(EmailInputPostRunnable(input))
        }
        input.isEnabled = (holder.item as InputListItem<*>).isEnabled
        input.setError((holder.item as InputListItem<*>).error
            ?.let { it.resolve(input.context) })
        input.setHint((holder.item as InputListItem<*>).hint)
        input.setTitle((holder.item as InputListItem<*>).title
            .resolve(input.context))
        input.setTitleHint((holder.item as InputListItem<*>).titleHint
            ?.let { it.resolve(input.context) })
        (holder.item as InputListItem<*>).background
            ?.let {
                input.setInputBackground(it.resolve(input.context))
            }
        input.setInputValue((holder.item as InputListItem<*>).value)
    }
}
