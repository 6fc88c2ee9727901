package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import lb.b_2

/**
 * Registers a start-shimmer and a stop-shimmer callback on each map placeholder holder.
 */
internal object BookingChooseLocationMapLoadingHolderBinder : (b_2<*, *>) -> Unit {

    override fun invoke(holder: b_2<*, *>) {
        holder.v(BookingChooseLocationMapLoadingStartShimmer(holder))
        holder.w(BookingChooseLocationMapLoadingStopShimmer(holder))
    }

}
