/*
 * Holds a recycle action and calls it with the captured holder when invoked.
 */
package com.privovik.squireui.list.delegates.inputs


class PhoneInputRecycle(
        private val action: Function1<PhoneHolder, Unit>,
        private val holder: PhoneHolder
) : Function0<Unit> {

    override fun invoke() = action(holder)

}
