package com.privovik.squireui.list.delegates.inputs

import functions.TwoArgFunction
import adapterdelegates.DelegateViewHolder
import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class DateLabelInputListItemDelegateCreate(
    private val onCreate: Function1<DelegateViewHolder<DateLabelInputListItem, ComponentItemInputDateLabelBinding>, Unit>,
    private val onBindChange: TwoArgFunction<DelegateViewHolder<DateLabelInputListItem, ComponentItemInputDateLabelBinding>, ItemChange?, Unit>,
    private val inputProvider: Function1<ComponentItemInputDateLabelBinding, SquireInput>,
    private val onRecycled: Function1<DelegateViewHolder<DateLabelInputListItem, ComponentItemInputDateLabelBinding>, Unit>
)
    : Function1<DelegateViewHolder<DateLabelInputListItem, ComponentItemInputDateLabelBinding>, Unit> {
    /**
     * onCreate runs first, before the bind and recycle hooks are registered on the holder.
     */
    override fun invoke(holder: DelegateViewHolder<DateLabelInputListItem, ComponentItemInputDateLabelBinding>) {
        onCreate(holder)
        // One Bind per holder. It reads holder.item on every call, so it always sees the currently
        // bound item.
        holder.bind(DateLabelInputListItemDelegateBind(onBindChange, holder, inputProvider))
        holder.onViewRecycled(DateLabelInputListItemDelegateRecycle(onRecycled, holder))
    }
}
