package com.privovik.squireui.list.delegates.inputs

import com.privovik.alerts.LayoutInflaterUtils
import com.privovik.common.utils.applyInputType
import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import viewholder.DelegateViewHolder

/**
 * Applies the list item's fields to its input view after the delegated bind step.
 */
class TextInputPayloadBinder(
    val bind: Function2<DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>, ItemChange?, Any?>,
    val holder: DelegateViewHolder<TextInputListItem, ComponentItemInputTextBinding>,
    val inputOf: Function1<ComponentItemInputTextBinding, SquireInput>
) : Function1<List<Any?>, Unit> {
    override fun invoke(payload: List<Any?>) {
        // Only the first payload entry is read and must be an ItemChange or the cast throws; empty
        // means no change.
        bind(
            holder,
            if (!payload.isEmpty()) payload[0] as ItemChange else null
        )
        val input = inputOf(holder.binding)

        // A full bind (no payload) focuses the input when the item asks for it
        if (payload.isEmpty() && holder.item.autoFocus) {
            // Posted so focus is requested later from the view's queue, not during binding.
            input.post(TextInputFocusRunnable(input))
        }

        input.applyInputType(holder.item.inputType)
        input.setError(holder.item.error?.let { LayoutInflaterUtils.resolveText(input, "getContext(...)", it) })
        input.setHint(holder.item.hint)
        input.setTitle(holder.item.title.getString(input.context))
        input.setTitleHint(holder.item.titleHint?.let { LayoutInflaterUtils.resolveText(input, "getContext(...)", it) })
        holder.item.inputBackground?.let { input.setInputBackground(it.getDrawable(input.context)) }
        input.setInputValue(holder.item.inputValue)
    }
}
