/*
 * Applies a list item's state to a phone input each time the holder is bound. It first runs the
 * supplied bind callback with the first payload as an ItemChange, or with null on a full bind. It
 * then sets the input's fields from the item.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class PhoneInputBind(
        private val bind: Function2<PhoneHolder, ItemChange?, Unit>,
        private val holder: PhoneHolder,
        private val inputSelector: Function1<ComponentItemInputPhoneBinding, SquireInput>,
) : Function1<List<Any>, Unit> {

    override fun invoke(payload: List<Any>) {
        // Only the first payload entry is read, and it must be an ItemChange, or the cast throws.
        bind(holder, if (payload.isNotEmpty()) payload[0] as ItemChange else null)
        val input = inputSelector(holder.binding)
        // Focus is requested only on a full bind, not on partial payload updates.
        if (payload.isEmpty()) {
            with(holder.item as InputListItem<*>) {
                if (isFocused) {
                    // Posting delays the focus request until the view's message queue runs it,
                    // after this bind has returned.
                    input.post(PhoneInputFocusRunnable(input))
                }
            }
        }
        // These fields are set again on every bind, partial or full, so a payload update also
        // refreshes them.
        input.isEnabled = (holder.item as InputListItem<*>).isEnabled
        input.error = (holder.item as InputListItem<*>).error?.let { it.resolve(input.context) }
        input.hint = (holder.item as InputListItem<*>).hint
        input.title = (holder.item as InputListItem<*>).title.let { it.resolve(input.context) }
        input.titleHint = (holder.item as InputListItem<*>).titleHint?.let { it.resolve(input.context) }
        (holder.item as InputListItem<*>).background?.let { input.inputBackground = it.resolve(input.context) }
        input.inputValue = (holder.item as InputListItem<*>).value
    }

}
