package com.privovik.squireui.list.delegates.inputs

import lb.b_2

class RecycleAction(private val action: Function1<b_2<*>?, Unit?>?, private val binding: b_2<*>?) : Function0<Unit> {
    override fun invoke() {
        // Always passes the binding captured at construction; a null action throws here.
        action!!.invoke(binding)
    }
}
