/*
 * Sets the title and description of a blocked-barber row on each bind by resolving the item's two
 * values against the row's context. Payloads are ignored.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.privovik.squire.databinding.ItemHomeBarberBlockedDescriptionBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class BlockedBarberDescriptionBind(val binding: AdapterDelegateViewBindingViewHolder<*, *>) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        val b = binding.binding as ItemHomeBarberBlockedDescriptionBinding
        // Both values need a Context to become text, so they are resolved here rather than when
        // the item is built.
        b.title.text = (binding.item as BlockedBarberDescriptionListItem).title.resolve(b.root.context)
        b.description.text = (binding.item as BlockedBarberDescriptionListItem).description.resolve(b.root.context)
    }
}
