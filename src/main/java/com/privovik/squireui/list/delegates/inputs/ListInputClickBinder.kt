package com.privovik.squireui.list.delegates.inputs

import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.DelegateClickListener
import com.privovik.squireui.databinding.ComponentItemInputListBinding

/**
 * Sets the click listener on the root of a list input item.
 */
internal class ListInputClickBinder :
    Function1<ListHolder, Any> {
    /**
     * Throws ClassCastException unless the binding is a ComponentItemInputListBinding; the new
     * listener replaces any earlier one.
     */
    override fun invoke(holder: ListHolder) {
        (holder.binding as ComponentItemInputListBinding).root.setOnClickListener(DelegateClickListener(holder, 8))
    }
}
