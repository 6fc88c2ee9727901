package com.privovik.squireui.list.delegates.inputs

import kotlin.jvm.functions.Function1
import lb.DelegateViewHolder

/**
 * Shared stateless no-op for any place that needs a holder action.
 */
object ListInputNoopAction : Function1<DelegateViewHolder, Unit> {
    override fun invoke(holder: DelegateViewHolder) {
    }

}
