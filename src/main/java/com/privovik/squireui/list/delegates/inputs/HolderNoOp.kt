/*
 * Accepts any holder and does nothing, where no work is needed.
 */
package com.privovik.squireui.list.delegates.inputs


object HolderNoOp: (AnyHolder) -> Unit {
    override fun invoke(holder: AnyHolder) { }
}
