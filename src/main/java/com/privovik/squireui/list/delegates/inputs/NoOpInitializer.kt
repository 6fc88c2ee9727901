/*
 * Initializer that does nothing, for holders needing no setup.
 */
package com.privovik.squireui.list.delegates.inputs


class NoOpInitializer : Function1<MultilineHolder, Unit> {
    override fun invoke(binding: MultilineHolder) {
    }
}
