/*
 * A Runnable that asks the wrapped input to request focus when run.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

class TextInputFocusRunnable(val input: SquireInput) : Runnable {
    override fun run() {
        input.requestInputFocus()
    }
}
