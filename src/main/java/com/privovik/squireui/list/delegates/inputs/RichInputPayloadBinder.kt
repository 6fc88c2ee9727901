/*
 * Fills a holder's input view from its item on each bind. It first passes the first payload to the
 * bound callback, then copies the item's fields onto the input.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputRichBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class RichInputPayloadBinder(
	private val bindPayload: Function2<RichHolder, ItemChange?, Unit>,
	private val holder: RichHolder,
	private val inputOf: (ComponentItemInputRichBinding) -> SquireInput,
) : Function1<List<Any?>, Unit> {
	override fun invoke(pp: List<Any?>) {
		// Only the first payload is read, and it must be an ItemChange or the cast throws. Any
		// later payloads are ignored.
		val payload = if(pp.isNotEmpty()) pp[0] as ItemChange
		else null
		bindPayload(holder, payload)
		
		val binding = holder.binding
		val input = inputOf(binding)
		
		// Focus is requested only on a full bind with no payloads. It is posted so it runs later
		// on the view's queue, not during the current bind.
		if (pp.isEmpty() && (holder.item as InputListItem<*>).isFocused) {
			input.post(RichInputFocusRunnable(input))
		}
		// These fields are set again on every bind, including partial ones.
		input.isEnabled = (holder.item as InputListItem<*>).isEnabled
		input.setError((holder.item as InputListItem<*>).error?.resolve(input.context))
		input.setHint((holder.item as InputListItem<*>).hint)
		input.setTitle((holder.item as InputListItem<*>).title.resolve(input.context))
		input.setTitleHint((holder.item as InputListItem<*>).titleHint?.resolve(input.context))
		(holder.item as InputListItem<*>).background?.let {
			input.setInputBackground(it.resolve(input.context))
		}
		input.setInputValue((holder.item as InputListItem<*>).value)
	}
}
