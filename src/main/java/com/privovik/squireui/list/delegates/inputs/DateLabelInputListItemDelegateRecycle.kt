/*
 * Zero-argument handler, registered by the create step, that passes the holder it captured at
 * creation to onRecycle.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding

internal class DateLabelInputListItemDelegateRecycle(private val onRecycle: Function1<DateLabelHolder, Unit>,
                                                     private val holder: DateLabelHolder) : Function0<Unit> {

    override fun invoke() {
        onRecycle(holder)
    }

}
