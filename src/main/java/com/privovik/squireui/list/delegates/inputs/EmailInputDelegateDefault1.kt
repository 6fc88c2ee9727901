/*
 * A do-nothing binder that accepts a holder and an optional change.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.list.ItemChange

object EmailInputDelegateDefault1 : (EmailHolder, ItemChange?) -> Unit {
    override fun invoke(
        p1: EmailHolder,
        p2: ItemChange?,
    ): Unit = Unit
}
