/*
 * Sets up a holder in order: it runs the initializer, hands a payload binder built from the binder
 * and input selector to bind, and passes the unbinder, wrapped in EmailInputBindAction, to
 * onViewRecycled.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputEmailBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class EmailInputDelegateDefault4(
    val initializer: ((EmailHolder) -> Unit),
    val binder: ((EmailHolder, ItemChange?) -> Unit),
    val inputSelector: (ComponentItemInputEmailBinding) -> SquireInput,
    val unbinder: ((EmailHolder) -> Unit),
) : Function1<EmailHolder, Unit> {
    override fun invoke(
        p1: EmailHolder,
    ) {
        initializer(p1)

        p1.bind(EmailInputPayloadBinder(binder, p1, inputSelector))
        p1.onViewRecycled(EmailInputBindAction(unbinder, p1))
    }
}
