package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputListBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

/**
 * Binds an [InputListItem] to the [SquireInput] selected from the item binding.
 *
 * @param bindChange called on every bind with the first payload as [ItemChange], or null.
 */
class ListInputBindingDelegate(
    private val initializer: Function1<ListHolder, Any>,
    private val bindChange: Function2<ListHolder, ItemChange?, Any?>,
    private val inputSelector: Function1<ComponentItemInputListBinding, Any>,
    private val recycleAction: Function1<ListHolder, Any>
) :
    Function1<ListHolder, Unit> {

    /**
     * The initializer runs at once; the bind block and recycleAction run only when the holder
     * fires them.
     */
    override fun invoke(holder: ListHolder) {
        initializer.invoke(holder)
        // Empty payloads mean a full bind. A non-empty list must start with an ItemChange, or the
        // cast throws.
        holder.bind { p ->
            // Announce the change
            bindChange.invoke(holder, if (p.isNotEmpty()) p[0] as ItemChange else null)

            // The selector result must be a SquireInput, or this cast throws.
            val input = inputSelector.invoke(holder.binding) as SquireInput

            // Give focus on the first bind without payloads
            if (p.isEmpty()) {
                // Focus is requested only on full binds, never on payload updates.
                if ((holder.item as InputListItem<*>).isFocused) {
                    input.post(input::requestInputFocus)
                }
            }

            // Apply the item state
            input.isEnabled = (holder.item as InputListItem<*>).isEnabled

            // Set the error
            input.setError((holder.item as InputListItem<*>).error?.let { it.resolve(input.context) })

            // Set hint
            input.setHint((holder.item as InputListItem<*>).hint)

            // Set title
            input.setTitle((holder.item as InputListItem<*>).title.resolve(input.context))

            // Set title hint
            input.setTitleHint((holder.item as InputListItem<*>).titleHint?.let { it.resolve(input.context) })

            // Set the background
            (holder.item as InputListItem<*>).background?.let { input.setInputBackground(it.resolve(input.context)) }

            // Set the value
            input.setInputValue((holder.item as InputListItem<*>).value)
        }

        // recycleAction receives the same holder that was captured at setup.
        holder.onViewRecycled { recycleAction.invoke(holder) }
    }
}
