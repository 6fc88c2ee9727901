package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

class EmailInputDelegateDefault4(
    val initializer: ((b_2) -> Unit),
    val binder: ((b_2, ItemChange?) -> Unit),
    val inputSelector: (a_2) -> SquireInput,
    val unbinder: ((b_2) -> Unit),
) : Function1<b_2, Unit> {
    override fun invoke(
        p1: b_2,
    ) {
        // Runs before the payload binder and unbind action are registered on the holder.
        initializer(p1)

        p1.t(EmailInputPayloadBinder(binder, p1, inputSelector))
        p1.x(EmailInputBindAction(unbinder, p1))
    }
}
