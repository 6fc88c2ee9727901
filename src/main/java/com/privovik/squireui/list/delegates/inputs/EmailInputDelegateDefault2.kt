package com.privovik.squireui.list.delegates.inputs

import lb.b_2

/**
 * No-op callback that takes only the holder and does nothing.
 */
object EmailInputDelegateDefault2 : (b_2) -> Unit {
    override fun invoke(
        p1: b_2,
    ): Unit = Unit
}
