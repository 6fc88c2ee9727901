package com.privovik.squireui.list.delegates.inputs

import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.DelegateClickListener
import com.privovik.squireui.databinding.ComponentItemInputStringLabelBinding
import viewholders.DelegateViewHolder

private class StringLabelClickSetup : Function1<DelegateViewHolder, Unit> {
    override fun invoke(holder: DelegateViewHolder) {
        val binding = holder.binding as ComponentItemInputStringLabelBinding
        // A click anywhere on the row goes to DelegateClickListener for this holder.
        binding.root.setOnClickListener(DelegateClickListener(holder, 10))
    }
}
