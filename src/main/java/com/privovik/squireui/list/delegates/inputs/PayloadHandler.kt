/*
 * Pushes an input list item's state onto its input view on each bind. A non-empty payload list
 * hands its first entry, as an ItemChange, to the payload callback, and an empty list hands null.
 * The view comes from the selector. The item's enabled flag, error, hint, title, title hint,
 * background and value are then written to it.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder


import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class PayloadHandler<I, V : ViewBinding>(
    private val payloadBinder: (AdapterDelegateViewBindingViewHolder<I, V>, ItemChange?) -> Any?,
    private val holder: AdapterDelegateViewBindingViewHolder<I, V>,
    private val viewSelector: (V) -> Any?
) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        // Only the first payload is read, and any other type there throws ClassCastException.
        val change: ItemChange? =
            if (payloads.isNotEmpty()) payloads[0] as ItemChange else null
        payloadBinder.invoke(holder, change)

        val input = viewSelector.invoke(holder.binding) as SquireInput

        // Only on a full bind, not on a partial payload update
        if (payloads.isEmpty() && (holder.item as InputListItem<*>).isFocused) {
            // Posting defers the focus request until after this bind has returned.
            input.post(InputFocusRunnable(input))
        }

        val item = holder.item as InputListItem<*>
        input.isEnabled = item.isEnabled

        val itemValue = ((holder.item as InputListItem<*>).error)
        input.setError(itemValue?.resolve(input.context))

        input.setHint((holder.item as InputListItem<*>).hint)
        input.setTitle((holder.item as InputListItem<*>).title.resolve(input.context))
        input.setTitleHint((holder.item as InputListItem<*>).titleHint?.resolve(input.context))
        (holder.item as InputListItem<*>).background?.let { image ->
            input.setInputBackground(image.resolve(input.context))
        }

        // Runs even on payload updates, so the view's value always matches the item's value.
        input.setInputValue((holder.item as InputListItem<*>).value)
    }
}
