package com.privovik.squireui.list.delegates.inputs

import com.privovik.alerts.LayoutInflaterUtils
import com.privovik.common.utils.applyState
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import kotlin.jvm.functions.Function1
import lb.DelegateViewHolder
import u4.ItemBinding

/**
 * Binds an [InputListItem] to the [SquireInput] selected from the item binding.
 *
 * @param bindChange called on every bind with the first payload as [ItemChange], or null.
 */
class ListInputBindingDelegate(
    private val initializer: Function1<DelegateViewHolder, Any>,
    private val bindChange: Function2<DelegateViewHolder, ItemChange?, Any?>,
    private val inputSelector: Function1<ItemBinding, Any>,
    private val recycleAction: Function1<DelegateViewHolder, Any>
) :
    Function1<DelegateViewHolder, Any> {

    /**
     * The initializer runs at once; the bind block and recycleAction run only when the holder
     * fires them.
     */
    override fun invoke(holder: DelegateViewHolder) {
        initializer.invoke(holder)
        // Empty payloads mean a full bind. A non-empty list must start with an ItemChange, or the
        // cast throws.
        holder.bind { p ->
            // Announce the change
            bindChange.invoke(holder, if (p.isNotEmpty()) p[0] as ItemChange else null)

            // The selector result must be a SquireInput, or this cast throws.
            val input = inputSelector.invoke(holder.binding) as SquireInput<Any?>

            // Give focus on the first bind without payloads
            if (p.isEmpty()) {
                // Focus is requested only on full binds, never on payload updates.
                if ((holder.item as InputListItem).focusOnBind) {
                    input.post(input::requestInputFocus)
                }
            }

            // Apply the item state
            input.applyState((holder.item as InputListItem).state)

            // Set the error
            input.setError((holder.item as InputListItem).error?.let { LayoutInflaterUtils.resolveText(input, "getContext(...)", it) })

            // Set hint
            input.setHint((holder.item as InputListItem).hint)

            // Set title
            input.setTitle((holder.item as InputListItem).title.asString(input.context))

            // Set title hint
            input.setTitleHint((holder.item as InputListItem).titleHint?.let { LayoutInflaterUtils.resolveText(input, "getContext(...)", it) })

            // Set the background
            (holder.item as InputListItem).background?.let { input.setInputBackground(it.asDrawable(input.context)) }

            // Set the value
            input.setInputValue((holder.item as InputListItem).value)
        }

        // recycleAction receives the same holder that was captured at setup.
        holder.onViewRecycled { recycleAction.invoke(holder) }
    }
}
