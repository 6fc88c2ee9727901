/*
 * Runs when the row is attached to the window. It subscribes the row's observer to the lifecycle
 * and, while the holder still has an adapter position, rebinds the video source from its item.
 */
package com.privovik.squire.screens.home.personalapp.barber

import androidx.lifecycle.LifecycleOwner
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HomeBarberVideoTextAttach(
    val lifecycleOwner: LifecycleOwner,
    val observer: HomeBarberVideoTextLifecycleObserver,
    val binding: AdapterDelegateViewBindingViewHolder<*, *>
) : () -> Unit {
    override fun invoke() {
        // addObserver replays events up to the current state, so a row attached while the owner is
        // resumed starts playing at once.
        lifecycleOwner.lifecycle.addObserver(observer)

        // bindingAdapterPosition is negative (NO_POSITION) when the holder no longer stands for an
        // adapter item, so the video is not rebound then.
        if (binding.bindingAdapterPosition >= 0) {
            HomeBarberVideoTextSetup.bindVideo(binding)
        }
    }
}
