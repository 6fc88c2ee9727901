package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import lb.b_2

/**
 * Registers a start-shimmer and a stop-shimmer callback on each loading holder.
 */
internal object BookingChooseLocationLoadingHolderBinder : (b_2<*, *>) -> Unit {

    override fun invoke(holder: b_2<*, *>) {
        holder.v(BookingChooseLocationLoadingStartShimmer(holder))
        holder.w(BookingChooseLocationLoadingStopShimmer(holder))
    }

}
