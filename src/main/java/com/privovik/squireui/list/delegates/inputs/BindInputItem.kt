/*
 * Copies one input list item's state onto its SquireInput view each time the holder is bound with
 * a payload list. It first runs the supplied bind function with an optional ItemChange, then picks
 * the input out of the view binding and sets enabled state, error, hint, title, title hint,
 * background and value from the item.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class BindInputItem(
    private val bindFunction: Function2<MultilineHolder, ItemChange?, Unit?>?,
    private val binding: MultilineHolder,
    private val inputSelector: Function1<ComponentItemInputMultilineBinding, SquireInput?>?
) : Function1<List<Any>, Unit> {
    override fun invoke(payloads: List<Any>) {
        // An empty payload list means a full bind and passes null; otherwise only the first
        // payload is used, and the cast throws if it is not an ItemChange.
        val change = if (payloads.isNotEmpty()) payloads[0] as ItemChange else null
        bindFunction!!.invoke(binding, change)
        val input =
            inputSelector!!.invoke(binding.binding) as SquireInput
        // Focus is requested only on a full bind, and is posted to run later on the view's queue
        // rather than during binding.
        if (payloads.isEmpty() && (binding.item as InputListItem<*>).isFocused) {
            input.post(PostInputRunnable(input))
        }
        input.isEnabled = (binding.item as InputListItem<*>).isEnabled
        input.setError(
            ((binding.item as InputListItem<*>).error?.let {
                it.resolve(
                    input.context
                )
            })
        )
        input.setHint((binding.item as InputListItem<*>).hint)
        input.setTitle(
            (binding.item as InputListItem<*>).title.resolve(
                input.context
            )
        )
        input.setTitleHint(
            ((binding.item as InputListItem<*>).titleHint?.let {
                it.resolve(
                    input.context
                )
            })
        )
        (binding.item as InputListItem<*>).background?.let {
            input.setInputBackground(
                it.resolve(
                    input.context
                )
            )
        }
        input.setInputValue((binding.item as InputListItem<*>).value)
    }
}
