package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcelable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.parcelize.Parcelize

/** The booking flow's step on screen, which the cart follows. */
sealed class CurrentScreen : Parcelable {
    @Parcelize data object ChooseLocation : CurrentScreen()
    @Parcelize data object ChooseBarber : CurrentScreen()
    @Parcelize data object ChooseService : CurrentScreen()
    @Parcelize data object ChooseTime : CurrentScreen()
    @Parcelize data object Confirm : CurrentScreen()
    @Parcelize data object Processing : CurrentScreen()
    @Parcelize data object ThankYou : CurrentScreen()
}

/** The flow's screen changes, shared by the flow's screens (one instance per flow). */
class CurrentScreenInput {
    val flow = MutableSharedFlow<CurrentScreen>(replay = 1)
}

/** Whether an overlay (a sheet over the flow) shows, shared by the flow's screens. */
class OverlayShowingInput {
    val flow = MutableSharedFlow<Boolean>(replay = 1)
}
