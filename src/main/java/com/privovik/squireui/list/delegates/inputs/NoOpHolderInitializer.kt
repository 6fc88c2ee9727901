package com.privovik.squireui.list.delegates.inputs

import viewholders.DelegateViewHolder

/**
 * Setup for holders that need none; invoking it changes nothing.
 */
class NoOpHolderInitializer : (DelegateViewHolder) -> Unit {
    override fun invoke(holder: DelegateViewHolder) {
        // no op
    }
}
