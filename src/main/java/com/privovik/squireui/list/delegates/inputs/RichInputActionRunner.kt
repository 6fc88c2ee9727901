/*
 * Runs the given action on a stored holder each time it is invoked.
 */
package com.privovik.squireui.list.delegates.inputs


class RichInputActionRunner(
	private val onAction: (RichHolder) -> Unit,
	private val holder: RichHolder
) : Function0<Unit> {
	override fun invoke() {
		onAction(holder)
	}
}
