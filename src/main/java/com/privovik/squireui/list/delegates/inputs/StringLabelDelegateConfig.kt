package com.privovik.squireui.list.delegates.inputs

import bindings.ItemBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import functions.TwoArgFunction
import viewholders.DelegateViewHolder

class StringLabelDelegateConfig(
    val initialize: Function1<@ParameterName(name = "binding") DelegateViewHolder, Unit>,
    val bind: TwoArgFunction<DelegateViewHolder, ItemChange?, Unit>,
    val inputSelector: (ItemBinding) -> SquireInput,
    val onRecycle: Function1<@ParameterName(name = "holder") DelegateViewHolder, Unit>,
) : Function1<DelegateViewHolder, Unit> {
    /**
     * Runs initialize before registering the bind and recycle callbacks, which later act on this
     * same holder.
     */
    override fun invoke(holder: DelegateViewHolder) {
        initialize(holder)

        holder.bind(StringLabelBindChange(bind, holder, inputSelector))

        holder.onViewRecycled(StringLabelRecycle(onRecycle, holder))
    }
}
