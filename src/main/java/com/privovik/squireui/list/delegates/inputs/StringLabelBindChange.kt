/*
 * Binds a StringLabelHolder's input list item onto its input view: the supplied bind callback runs
 * first, then enabled state, error, hint, title, title hint, background and value are copied from
 * the item onto the view chosen by inputSelector.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputStringLabelBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class StringLabelBindChange(
    val bind: Function2<StringLabelHolder, ItemChange?, Unit>,
    val holder: StringLabelHolder,
    val inputSelector: (ComponentItemInputStringLabelBinding) -> SquireInput,
) : Function1<List<Any?>, Unit> {
    override fun invoke(payload: List<Any?>) {
        // Only the first payload entry is read, and it must be an ItemChange; an empty payload
        // means a full bind and passes null.
        val origChange = if (payload.isNotEmpty()) payload[0] as ItemChange else null
        bind.invoke(holder, origChange)

        val stringLabel = inputSelector(holder.binding)
        // Focus is requested only on a full bind, posted to run later on the view's message queue;
        // payload updates leave focus alone.
        if (payload.isEmpty() && (holder.item as InputListItem<*>).isFocused) {
            stringLabel.post(InputFocusRunnable(stringLabel))
        }

        stringLabel.isEnabled = (holder.item as InputListItem<*>).isEnabled

        // anything wrong?
        stringLabel.error = (holder.item as InputListItem<*>).error?.let {
            it.resolve(stringLabel.context)
        }

        // hint to show
        stringLabel.hint = (holder.item as InputListItem<*>).hint

        // the label to show
        stringLabel.title = (holder.item as InputListItem<*>).title.resolve(stringLabel.context)

        // the hint to show with [title]
        stringLabel.titleHint = (holder.item as InputListItem<*>).titleHint?.let {
            it.resolve(stringLabel.context)
        }

        // the background for the input
        (holder.item as InputListItem<*>).background?.let { image ->
            stringLabel.inputBackground = image.resolve(stringLabel.context)
        }

        stringLabel.inputValue = (holder.item as InputListItem<*>).value
    }
}
