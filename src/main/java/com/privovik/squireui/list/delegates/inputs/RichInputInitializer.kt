/*
 * Sets up each new holder by running a caller-supplied init step and then handing the holder two
 * objects built from the other functions.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputRichBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class RichInputInitializer(
	private val initHolder: (RichHolder) -> Unit,
	private val onPayload: Function2<RichHolder, ItemChange?, Unit>,
	private val inputOf: (ComponentItemInputRichBinding) -> SquireInput,
	private val onAction: (RichHolder) -> Unit
) : Function1<RichHolder, Unit> {
	override fun invoke(h: RichHolder) {
		initHolder(h)
		// The payload binder captures this holder, so each holder gets its own instance.
		h.bind(RichInputPayloadBinder(onPayload, h, inputOf))
		// Hands the holder a runner that calls onAction with this same holder.
		h.onViewRecycled(RichInputActionRunner(onAction, h))
	}
}
