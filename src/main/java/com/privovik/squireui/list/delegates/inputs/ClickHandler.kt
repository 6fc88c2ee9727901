package com.privovik.squireui.list.delegates.inputs

import lb.b_2

/**
 * Captures the holder so a zero-argument callback can still pass it to onClick.
 */
class ClickHandler(
    private val onClick: (b_2) -> Unit,
    private val holder: b_2
) : () -> Unit {

    override fun invoke() {
        onClick(holder)
    }
}
