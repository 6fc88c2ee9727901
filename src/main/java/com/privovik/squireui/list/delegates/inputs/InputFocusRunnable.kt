/*
 * Requests input focus when run, used as a task posted to the input.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

class InputFocusRunnable(private val input: SquireInput): Runnable {
    override fun run() {
        input.requestInputFocus()
    }
}
