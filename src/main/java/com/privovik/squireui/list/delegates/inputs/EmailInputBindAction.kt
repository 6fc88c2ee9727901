/*
 * Adapts an action into a no-argument call applied to a fixed holder.
 */
package com.privovik.squireui.list.delegates.inputs


class EmailInputBindAction(
    val action: (EmailHolder) -> Unit,
    val holder: EmailHolder,
) : () -> Unit {
    override fun invoke() {
        action(holder)
    }
}
