package com.privovik.squireui.list.delegates.inputs

import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.DelegateClickListener
import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding
import lb.b_2

internal class TextLabelInputListItemClickBinder protected constructor() : (b_2) -> Unit {

    override fun invoke(holder: b_2) {
        val input = holder.u as ComponentItemInputTextLabelBinding

        // setOnClickListener replaces any earlier listener, so repeated calls never stack click
        // handlers.
        input.root.setOnClickListener(DelegateClickListener(holder, 11))
    }

}
