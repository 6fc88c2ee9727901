/*
 * Posted task that gives focus to the input when run.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

class RichInputFocusRunnable(private val input: SquireInput) : Runnable {
	override fun run() {
		input.requestInputFocus()
	}
}
