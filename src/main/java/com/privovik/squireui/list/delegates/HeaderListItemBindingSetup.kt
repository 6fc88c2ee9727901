/*
 * Wires a header holder in three steps: the link gets a click listener, each bind runs the header
 * bind action, and recycling runs the clear action that resets the shimmer.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.DelegateClickListener
import com.privovik.squireui.databinding.ComponentItemHeaderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HeaderListItemBindingSetup : (AdapterDelegateViewBindingViewHolder<HeaderListItem, ComponentItemHeaderBinding>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<HeaderListItem, ComponentItemHeaderBinding>) {

        holder.apply {
            binding.link.setOnClickListener(DelegateClickListener(holder, 4))

            // Both actions keep this holder and read its current item when they run.
            bind(HeaderListItemBindAction(this))

            onViewRecycled(HeaderListItemClearAction(this))
        }

    }

}
