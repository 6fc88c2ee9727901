/*
 * Requests input focus on the given input when the posted runnable runs.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

class PhoneInputFocusRunnable(private val input: SquireInput) : Runnable {

    override fun run() = input.requestInputFocus()

}
