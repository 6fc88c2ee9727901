/*
 * A change callback that ignores both holder and change; its companion init throws
 * UnsupportedOperationException as soon as the class is initialized.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.list.ItemChange

class InputNoopChange : Function2<AnyHolder, ItemChange?, Unit> {
    override fun invoke(holder: AnyHolder, change: ItemChange?) {
    }

    companion object {
        init {
            // Reified template; never instantiated directly
            throw UnsupportedOperationException()
        }
    }
}
