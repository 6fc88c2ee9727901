package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

/**
 * Posted to the input so focus is requested later from its message queue, not during bind.
 */
class InputFocusRunnable(val input: SquireInput) : Runnable {
    override fun run() {
        input.requestInputFocus()
    }
}
