/*
 * Sets up each holder in order: onCreate runs first, then a bind handler made from onBindChange
 * and inputProvider and a recycle handler wrapping onRecycled are registered. Both handlers
 * capture this same holder.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class DateLabelInputListItemDelegateCreate(
    private val onCreate: Function1<DateLabelHolder, Unit>,
    private val onBindChange: Function2<DateLabelHolder, ItemChange?, Unit>,
    private val inputProvider: Function1<ComponentItemInputDateLabelBinding, SquireInput>,
    private val onRecycled: Function1<DateLabelHolder, Unit>
)
    : Function1<DateLabelHolder, Unit> {
    override fun invoke(holder: DateLabelHolder) {
        onCreate(holder)
        holder.bind(DateLabelInputListItemDelegateBind(onBindChange, holder, inputProvider))
        holder.onViewRecycled(DateLabelInputListItemDelegateRecycle(onRecycled, holder))
    }
}
