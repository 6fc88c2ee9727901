package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding

/**
 * Holds no state, so a single instance can be shared by any number of holders.
 */
internal class DateLabelInputListItemDelegateDefault1 : Function1<DateLabelHolder, Unit> {
    // Default setup block: nothing to do.
    override fun invoke(holder: DateLabelHolder) {}

}
