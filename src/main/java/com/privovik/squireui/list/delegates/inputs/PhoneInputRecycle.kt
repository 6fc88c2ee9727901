package com.privovik.squireui.list.delegates.inputs

import lb.b_2

/**
 * Captures the holder so the recycle action can run without arguments.
 */
class PhoneInputRecycle(
        private val action: Function1<b_2, Unit>,
        private val holder: b_2
) : Function0<Unit> {

    override fun invoke() = action(holder)

}
