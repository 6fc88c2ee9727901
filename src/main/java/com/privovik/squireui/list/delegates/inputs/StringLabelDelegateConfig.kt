/*
 * Sets up a string label holder: runs the initialize callback, then hands the holder a
 * StringLabelBindChange for binding and a StringLabelRecycle for recycling, both capturing this
 * holder.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputStringLabelBinding

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

class StringLabelDelegateConfig(
    val initialize: Function1<@ParameterName(name = "binding") StringLabelHolder, Unit>,
    val bind: Function2<StringLabelHolder, ItemChange?, Unit>,
    val inputSelector: (ComponentItemInputStringLabelBinding) -> SquireInput,
    val onRecycle: Function1<@ParameterName(name = "holder") StringLabelHolder, Unit>,
) : Function1<StringLabelHolder, Unit> {
    override fun invoke(holder: StringLabelHolder) {
        // Initialize runs before the bind and recycle callbacks are attached.
        initialize(holder)

        holder.bind(StringLabelBindChange(bind, holder, inputSelector))

        holder.onViewRecycled(StringLabelRecycle(onRecycle, holder))
    }
}
