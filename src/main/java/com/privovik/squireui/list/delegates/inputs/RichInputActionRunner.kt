package com.privovik.squireui.list.delegates.inputs

import lb.b_2

/**
 * Captures the holder so a no-argument callback can pass it to onAction.
 */
class RichInputActionRunner(
	private val onAction: (b_2<*, *>) -> Unit,
	private val holder: b_2<*, *>
) : Function0<Unit> {
	override fun invoke() {
		onAction(holder)
	}
}
