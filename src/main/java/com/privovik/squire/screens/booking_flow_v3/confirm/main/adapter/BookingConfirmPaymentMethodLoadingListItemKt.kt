package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingConfirmPaymentMethodLoadingBinding
import com.privovik.squireui.indicators.SquireShimmerLayout
import com.privovik.squireui.list.SquireListItem
import lb.c_2

fun bookingConfirmPaymentMethodLoadingDelegate(): c_2<BookingConfirmPaymentMethodLoadingListItem, SquireListItem, ItemBookingConfirmPaymentMethodLoadingBinding> {
    // view binding, item predicate, holder setup, layout inflater
    return c_2(
        { inflater: LayoutInflater, parent: ViewGroup ->
            val view = inflater.inflate(2131558694, parent, false)
                ?: throw NullPointerException("rootView")
            // The root must be a SquireShimmerLayout or the cast throws. The same view serves as
            // both the binding root and shimmerLayout.
            val layout = view as SquireShimmerLayout
            ItemBookingConfirmPaymentMethodLoadingBinding(layout, layout)
        },
        { item: SquireListItem, _: List<SquireListItem>, _: Int -> item is BookingConfirmPaymentMethodLoadingListItem },
        {
            // shimmer runs only while the row is attached
            v {
                u.shimmerLayout.startShimmer()
            }
            w {
                // Every start is paired with a stop, so a detached row does not keep shimmering.
                u.shimmerLayout.stopShimmer()
            }
        },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) },
    )
}
