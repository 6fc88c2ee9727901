package com.privovik.squireui.list.delegates.inputs

import functions.NoArgFunction
import viewholders.DelegateViewHolder

/**
 * Wraps onRecycle as a no-argument callback tied to one holder.
 */
class StringLabelRecycle(
    val onRecycle: Function1<@ParameterName(name = "holder") DelegateViewHolder, Unit>,
    val holder: DelegateViewHolder,
) : NoArgFunction<Unit> {
    override fun invoke() {
        onRecycle(holder)
    }
}
