/*
 * Stops the map placeholder's shimmer as the detach counterpart of the start action. The binding
 * must be the map placeholder binding or the cast throws.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationMapLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as b_2

internal class BookingChooseLocationMapLoadingStopShimmer(
    private val holder: b_2<*, *>
) : () -> Unit {

    override fun invoke() {
        val binding = holder.binding as ItemBookingChooseLocationMapLoadingBinding

        binding.shimmer.stopShimmer()
    }

}
