package com.privovik.squireui.list.delegates.inputs

import kotlin.jvm.functions.Function1
import lb.DelegateViewHolder

class InputNoopAction2 : Function1<DelegateViewHolder, Unit> {
    override fun invoke(holder: DelegateViewHolder) {
    }

    companion object {
        /**
         * The companion initializer always throws, so first use of this class fails.
         */
        init {
            // Reified template; never instantiated directly
            throw UnsupportedOperationException()
        }
    }
}
