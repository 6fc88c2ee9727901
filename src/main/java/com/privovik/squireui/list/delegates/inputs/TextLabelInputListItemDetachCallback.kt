/*
 * Captures a holder so that a one-argument callback can run with no arguments.
 */
package com.privovik.squireui.list.delegates.inputs


public class TextLabelInputListItemDetachCallback(private val callback:(TextLabelHolder) -> Unit, private val holder: TextLabelHolder
):() -> Unit {

    override fun invoke() {
        callback(holder)
    }
}
