/*
 * Ties the loading row's shimmer to its window attachment: it starts when the row is attached and
 * stops when it is detached, so offscreen rows do not animate.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as b_2

internal object BookingChooseLocationLoadingHolderBinder : (b_2<*, *>) -> Unit {

    override fun invoke(holder: b_2<*, *>) {
        holder.onViewAttachedToWindow(BookingChooseLocationLoadingStartShimmer(holder))
        holder.onViewDetachedFromWindow(BookingChooseLocationLoadingStopShimmer(holder))
    }

}
