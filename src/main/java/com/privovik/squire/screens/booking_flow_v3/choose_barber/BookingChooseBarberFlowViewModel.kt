/*
 * Connects the barber flow's update loop to its two child screens. Each child's output is
 * dispatched as the matching flow message, and update decides whether it goes to the parent or
 * opens a sheet.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock

/** The barber flow's loop; it is the parent listener of the barber list and the unlock sheet. */
class BookingChooseBarberFlowViewModel(
    savedStateHandle: SavedStateHandle,
    deps: BookingChooseBarberFlow.Deps,
) : EffektViewModel<BookingChooseBarberFlow.State, BookingChooseBarberFlow.Msg, BookingChooseBarberFlow.Deps>(
    BookingChooseBarberFlow.init(deps.shop),
    { Upd(it) },
    BookingChooseBarberFlow::update,
    deps, savedStateHandle,
), BookingChooseBarberSelection.ParentListener, BookingChooseBarberUnlock.ParentListener {

    // List outputs enter the loop wrapped as SelectionOutput.
    override fun onBarberSelectionOutput(output: BookingChooseBarberSelection.Output) = dispatch(BookingChooseBarberFlow.Msg.SelectionOutput(output))

    // Unlock outputs enter the loop wrapped as UnlockOutput.
    override fun onBookingChooseBarberUnlockOutput(output: BookingChooseBarberUnlock.Output) = dispatch(BookingChooseBarberFlow.Msg.UnlockOutput(output))
}
