/*
 * Sets a click listener on the item's root view, built from the holder; calling this again
 * replaces the listener already on that root.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.DelegateClickListener
import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding

internal class DateLabelInputListItemDelegateClick : Function1<DateLabelHolder, Unit> {

    override fun invoke(holder: DateLabelHolder) {
        val binding: ComponentItemInputDateLabelBinding = holder.binding

        binding.root.setOnClickListener(DelegateClickListener(holder, 7))
    }
}
