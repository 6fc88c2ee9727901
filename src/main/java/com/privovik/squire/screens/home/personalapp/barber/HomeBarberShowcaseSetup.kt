/*
 * Registers the showcase bind step, which starts the image load, and the recycle step, which
 * clears that load once the holder is recycled.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

object HomeBarberShowcaseSetup : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(binding: AdapterDelegateViewBindingViewHolder<*, *>) {
        binding.bind(HomeBarberShowcaseBind(binding))
        binding.onViewRecycled(HomeBarberShowcaseRecycle(binding))
    }
}
