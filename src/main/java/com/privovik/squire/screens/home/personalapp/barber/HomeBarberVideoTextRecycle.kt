/*
 * Pauses the row's video when its holder is recycled, so a holder waiting for reuse does not keep
 * playing.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.privovik.squire.databinding.ItemBarberVideoTextBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HomeBarberVideoTextRecycle(
    val binding: AdapterDelegateViewBindingViewHolder<*, *>
) : () -> Unit {
    override fun invoke() {
        (binding.binding as ItemBarberVideoTextBinding).video.pause()
    }
}
