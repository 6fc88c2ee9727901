package com.privovik.squireui.list.delegates.inputs

import lb.b_2

/**
 * Leaves the binding untouched, for places that require an initializer but have nothing to set up.
 */
class NoOpInitializer : Function1<b_2<*>, Unit> {
    override fun invoke(binding: b_2<*>) {
    }
}
