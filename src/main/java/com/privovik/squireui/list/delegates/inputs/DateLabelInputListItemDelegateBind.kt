/*
 * Binds one date label item: the optional change is applied to the holder first, and then the
 * item's enabled state, error, hint, title, title hint, background and value are copied onto the
 * input returned by inputProvider.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

internal class DateLabelInputListItemDelegateBind(
    private val applyChange: Function2<DateLabelHolder, ItemChange?, Unit>,
    private val holder: DateLabelHolder,
    private val inputProvider: Function1<ComponentItemInputDateLabelBinding, SquireInput>,
) : Function1<List<Any>, Unit> {
    override fun invoke(payload: List<Any>) {
        // Only the first payload entry is read, and it is cast to ItemChange; an empty payload
        // means a full bind and passes null.
        val change = if (payload.isNotEmpty()) payload[0] as ItemChange
        else null
        applyChange.invoke(holder, change)

        val input = inputProvider(holder.binding)

        // Full bind of a focused item: request focus once the view is attached.
        if (payload.isEmpty() && holder.item.isFocused) {
            input.post(DateLabelInputListItemDelegateFocus(input))
        }

        input.isEnabled = holder.item.isEnabled
        input.setError(holder.item.error?.resolve(input.context))
        input.setHint(holder.item.hint)
        input.setTitle(holder.item.title.resolve(input.context))
        input.setTitleHint(holder.item.titleHint?.resolve(input.context))
        // The background is set only when it is non-null, so a null leaves the view's current
        // background in place.
        holder.item.background?.let {
            input.setInputBackground(it.resolve(input.context))
        }

        input.setInputValue(holder.item.value)
    }
}
