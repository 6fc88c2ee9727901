/*
 * Registers only a bind step on the view holder; this row has no click handling and no recycle
 * cleanup.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

object BlockedBarberDescriptionSetup : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(binding: AdapterDelegateViewBindingViewHolder<*, *>) {
        binding.bind(BlockedBarberDescriptionBind(binding))
    }
}
