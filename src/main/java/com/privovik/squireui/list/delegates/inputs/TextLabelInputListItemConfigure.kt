package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

@Suppress("UNCHECKED_CAST")
public class TextLabelInputListItemConfigure(public val configure: (b_2) -> Unit, public val bindPayload: (b_2, ItemChange?) -> Unit, public val inputSelector: (a_2) -> SquireInput, private val onDetach: (b_2) -> Unit) : (b_2) -> Unit {

    override fun invoke(holder: b_2) {

        // configure runs before the payload and detach wrappers are handed to the holder.
        configure(holder)

        // Each wrapper captures this exact holder, so one is built per configure call.
        holder.t(TextLabelInputListItemBindPayload(bindPayload,holder,inputSelector))

        holder.x(TextLabelInputListItemDetachCallback(onDetach,holder))
    }
}
