/*
 * Attaches a text watcher to the holder's input field during setup; a null callback makes the
 * watcher use the item's onChange.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputEmailBinding

internal object EmailInputTextWatcherSetup : (EmailHolder) -> Unit {
    override fun invoke(
        p1: EmailHolder,
    ) {
        with(p1.binding as ComponentItemInputEmailBinding) {
            root.input.addTextChangedListener(EmailInputWatcher(null, p1))
        }
    }
}
