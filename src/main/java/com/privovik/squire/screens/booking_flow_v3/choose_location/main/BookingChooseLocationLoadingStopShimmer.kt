package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationLoadingBinding
import lb.b_2

/**
 * Counterpart of the start callback; holders of other row types fail the cast.
 */
internal class BookingChooseLocationLoadingStopShimmer(
    private val holder: b_2<*, *>
) : () -> Unit {

    override fun invoke() {
        val binding = holder.u as ItemBookingChooseLocationLoadingBinding

        binding.shimmer.stopShimmer()
    }

}
