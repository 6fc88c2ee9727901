/*
 * Runnable that requests focus on the given input when run.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

class PostInputRunnable(private val input: SquireInput?) : Runnable {
    override fun run() {
        input!!.requestInputFocus()
    }
}
