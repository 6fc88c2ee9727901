package com.privovik.squireui.list.delegates.inputs

import lb.b_2

/**
 * Does nothing; fills a holder-callback slot when no per-holder work is needed.
 */
object HolderNoOp: (b_2) -> Unit {
    override fun invoke(holder: b_2) { }
}
