package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.utils.applyInputState
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

class RichInputPayloadBinder(
	private val bindPayload: Function2<b_2<*, *>, ItemChange?, Unit>,
	private val holder: b_2<*, *>,
	private val inputOf: (a_2) -> SquireInput,
) : Function1<List<Any?>, Unit> {
	override fun invoke(pp: List<Any?>) {
		// Only the first payload is read, and anything other than an ItemChange fails the cast. An
		// empty list means a full bind with a null change.
		val payload = if(pp.isNotEmpty()) pp[0] as ItemChange
		else null
		bindPayload(holder, payload)
		
		val binding = holder.u
		val input = inputOf(binding)
		
		// Autofocus is posted only on a full bind, so partial updates never request focus.
		if (pp.isEmpty() && (holder.u() as InputListItem).autoFocus) {
			input.post(RichInputFocusRunnable(input))
		}
		input.applyInputState((holder.u() as InputListItem).inputState)
		input.setError((holder.u() as InputListItem).error?.resolve(input.context))
		input.setHint((holder.u() as InputListItem).hint)
		input.setTitle((holder.u() as InputListItem).title.resolve(input.context))
		input.setTitleHint((holder.u() as InputListItem).titleHint?.resolve(input.context))
		(holder.u() as InputListItem).inputBackground?.let {
			input.setInputBackground(it.getDrawable(input.context))
		}
		input.setInputValue((holder.u() as InputListItem).inputValue)
	}
}
