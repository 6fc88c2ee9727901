package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

/**
 * Runnable that the bind step posts to request focus on the input on a later pass.
 */
class DateLabelInputListItemDelegateFocus(private val input: SquireInput) : Runnable {

    override fun run() {
        input.requestInputFocus()
    }

}
