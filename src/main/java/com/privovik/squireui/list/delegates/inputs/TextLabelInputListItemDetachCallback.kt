package com.privovik.squireui.list.delegates.inputs

import lb.b_2

public class TextLabelInputListItemDetachCallback(private val callback:(b_2) -> Unit, private val holder: b_2
):() -> Unit {

    /**
     * Passes back the holder captured at construction, never a later one.
     */
    override fun invoke() {
        callback(holder)
    }
}
