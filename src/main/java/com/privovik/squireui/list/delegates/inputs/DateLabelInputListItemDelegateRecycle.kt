package com.privovik.squireui.list.delegates.inputs

import functions.Action0
import adapterdelegates.DelegateViewHolder
import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding

/**
 * Ties one holder to the recycle callback, so the action needs no arguments when that holder is
 * recycled.
 */
internal class DateLabelInputListItemDelegateRecycle(private val onRecycle: Function1<DelegateViewHolder<DateLabelInputListItem, ComponentItemInputDateLabelBinding>, Unit>,
                                                     private val holder: DelegateViewHolder<DateLabelInputListItem, ComponentItemInputDateLabelBinding>) : Action0<Unit> {

    override fun invoke() {
        onRecycle(holder)
    }

}
