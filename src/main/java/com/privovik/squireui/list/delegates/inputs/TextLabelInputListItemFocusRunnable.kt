/*
 * Wraps requestInputFocus in a Runnable so that it can be posted to the view.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

public class TextLabelInputListItemFocusRunnable(private val input: SquireInput) : Runnable {

    override fun run() {
        input.requestInputFocus()
    }

}
