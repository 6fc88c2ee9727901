package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationLoadingBinding
import lb.b_2

/**
 * Assumes the holder is a loading row; any other binding type fails the cast.
 */
internal class BookingChooseLocationLoadingStartShimmer(
    private val holder: b_2<*, *>
) : () -> Unit {

    override fun invoke() {
        val binding = holder.u as ItemBookingChooseLocationLoadingBinding

        binding.shimmer.startShimmer()
    }

}
