package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.list.ItemChange
import lb.b_2

/**
 * No-op binder that ignores both the holder and any ItemChange.
 */
object EmailInputDelegateDefault1 : (b_2, ItemChange?) -> Unit {
    override fun invoke(
        p1: b_2,
        p2: ItemChange?,
    ): Unit = Unit
}
