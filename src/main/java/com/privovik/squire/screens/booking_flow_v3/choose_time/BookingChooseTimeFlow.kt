package com.privovik.squire.screens.booking_flow_v3.choose_time

import com.privovik.common.time.ShopDateTime

/**
 * The booking flow's view of this screen (owned with the screen): what it reports to the flow
 * and, where the flow shares one, its inputs. The screen's own state and messages come with it.
 */
object BookingChooseTimeFlow {
    sealed class Output {
        data class TimeSelected(val dateTime: ShopDateTime) : Output()
        data object Back : Output()
    }

    interface ParentListener {
        fun onBookingChooseTimeFlowOutput(output: Output)
    }
}
