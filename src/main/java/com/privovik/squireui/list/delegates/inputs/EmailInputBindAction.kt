package com.privovik.squireui.list.delegates.inputs

import lb.b_2

/**
 * Calls action with the captured holder only when invoked.
 */
class EmailInputBindAction(
    val action: (b_2) -> Unit,
    val holder: b_2,
) : () -> Unit {
    override fun invoke() {
        action(holder)
    }
}
