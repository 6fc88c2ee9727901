/*
 * Sets a DelegateClickListener on the string label item's root view when a holder is set up.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.DelegateClickListener
import com.privovik.squireui.databinding.ComponentItemInputStringLabelBinding

internal class StringLabelClickSetup : Function1<StringLabelHolder, Unit> {
    override fun invoke(holder: StringLabelHolder) {
        // The cast assumes the holder was inflated from the string label layout.
        val binding = holder.binding as ComponentItemInputStringLabelBinding
        binding.root.setOnClickListener(DelegateClickListener(holder, 10))
    }
}
