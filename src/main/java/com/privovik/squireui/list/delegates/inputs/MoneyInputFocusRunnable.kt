/*
 * Runnable that MoneyInputPayloadBinder posts, and that asks the input to request focus when it
 * runs.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

public class MoneyInputFocusRunnable(private val input: SquireInput) : Runnable {

    override fun run() {
        input.requestInputFocus()
    }

}
