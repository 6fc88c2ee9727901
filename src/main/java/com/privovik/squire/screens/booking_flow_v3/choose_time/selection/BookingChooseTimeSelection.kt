package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The booking flow's view of this screen (owned with the screen): the inputs the flow shares.
 * The screen's own state and messages come with it.
 */
object BookingChooseTimeSelection {
    sealed class Input

    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 16)
}
