package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.utils.applyVisibility
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

class PayloadHandler(
    private val payloadBinder: (b_2, ItemChange?) -> Any?,
    private val holder: b_2,
    private val viewSelector: (a_2) -> Any?
) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        // Only the first payload is read. An empty list means a full bind and passes null. A first
        // payload that isn't an ItemChange throws ClassCastException.
        val change: ItemChange? =
            if (payloads.isNotEmpty()) payloads[0] as ItemChange else null
        payloadBinder.invoke(holder, change)

        val input = viewSelector.invoke(holder.u) as SquireInput

        // Only on a full bind, not on a partial payload update
        if (payloads.isEmpty() && (holder.u() as InputListItem).autoFocus) {
            // Deferred so focus is requested after the views below have been updated.
            input.post(InputFocusRunnable(input))
        }

        val item = holder.u() as InputListItem
        input.applyVisibility(item.visibility)

        val itemValue = ((holder.u() as InputListItem).error)
        input.setError(itemValue?.resolve(input.context))

        input.setHint((holder.u() as InputListItem).hint)
        input.setTitle((holder.u() as InputListItem).title.resolve(input.context))
        input.setTitleHint((holder.u() as InputListItem).titleHint?.resolve(input.context))
        (holder.u() as InputListItem).inputBackground?.let { image ->
            input.setInputBackground(image.resolve(input.context))
        }

        input.setInputValue((holder.u() as InputListItem).inputValue)
    }
}
