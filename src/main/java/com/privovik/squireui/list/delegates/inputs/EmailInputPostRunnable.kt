/*
 * Requests input focus when run, after being queued by the payload binder.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

class EmailInputPostRunnable(
    val input: SquireInput,
) : Runnable {
    override fun run() {
        input.requestInputFocus()
    }
}
