/*
 * Builds the adapter delegate for the loading placeholder row, matching only
 * BookingConfirmPaymentMethodLoadingListItem. It inflates a layout whose root is a
 * SquireShimmerLayout and wraps it in the view binding. There is no bind step, since the row has
 * no data to show. The holder only starts the shimmer when the row is attached to a window and
 * stops it when the row is detached.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingConfirmPaymentMethodLoadingBinding
import com.privovik.squireui.indicators.SquireShimmerLayout
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingConfirmPaymentMethodLoadingDelegate(): AdapterDelegate<List<SquireListItem>> {
    // view binding, item predicate, layout inflater, holder setup
    return adapterDelegateViewBinding<BookingConfirmPaymentMethodLoadingListItem, SquireListItem, ItemBookingConfirmPaymentMethodLoadingBinding>(
        { inflater: LayoutInflater, parent: ViewGroup ->
            val view = inflater.inflate(2131558694, parent, false)
                ?: throw NullPointerException("rootView")
            // The root is cast directly and passed twice, as both the binding root and its shimmer
            // layout; a layout whose root is any other type throws ClassCastException here.
            val layout = view as SquireShimmerLayout
            ItemBookingConfirmPaymentMethodLoadingBinding(layout, layout)
        },
        { item: SquireListItem, _: List<SquireListItem>, _: Int -> item is BookingConfirmPaymentMethodLoadingListItem },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) },
    ) {
            // shimmer runs only while the row is attached
            onViewAttachedToWindow {
                // Starting here and stopping on detach keeps recycled or off-screen rows from
                // running the animation.
                binding.shimmerLayout.startShimmer()
            }
            onViewDetachedFromWindow {
                binding.shimmerLayout.stopShimmer()
            }
    }
}
