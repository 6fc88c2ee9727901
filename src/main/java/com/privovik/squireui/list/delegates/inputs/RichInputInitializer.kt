package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

class RichInputInitializer(
	private val initHolder: (b_2<*, *>) -> Unit,
	private val onPayload: Function2<b_2<*, *>, ItemChange?, Unit>,
	private val inputOf: (a_2) -> SquireInput,
	private val onAction: (b_2<*, *>) -> Unit
) : Function1<b_2<*, *>, Unit> {
	/**
	 * initHolder runs first, then the payload binder and action runner are attached to this
	 * holder.
	 */
	override fun invoke(h: b_2<*, *>) {
		initHolder(h)
		h.t(RichInputPayloadBinder(onPayload, h, inputOf))
		h.x(RichInputActionRunner(onAction, h))
	}
}
