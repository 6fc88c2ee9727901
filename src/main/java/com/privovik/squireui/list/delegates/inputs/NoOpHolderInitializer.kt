/*
 * Holder initializer that does nothing, for delegates needing no setup.
 */
package com.privovik.squireui.list.delegates.inputs


class NoOpHolderInitializer : (StringLabelHolder) -> Unit {
    override fun invoke(holder: StringLabelHolder) {
        // no op
    }
}
