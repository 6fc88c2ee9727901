/*
 * Starts the loading row's shimmer. The holder is read at call time, and its binding must be the
 * loading row binding or the cast throws.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as b_2

internal class BookingChooseLocationLoadingStartShimmer(
    private val holder: b_2<*, *>
) : () -> Unit {

    override fun invoke() {
        val binding = holder.binding as ItemBookingChooseLocationLoadingBinding

        binding.shimmer.startShimmer()
    }

}
