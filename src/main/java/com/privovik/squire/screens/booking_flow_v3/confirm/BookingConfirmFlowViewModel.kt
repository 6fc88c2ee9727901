/*
 * Drives `BookingConfirmFlow`'s loop from `init`, `restore` and `update`, and keeps its state in
 * the `SavedStateHandle`. It also listens for card entry, your info and the OTP flow. Each
 * callback becomes a `Msg` dispatched into the same loop.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfo
import com.privovik.squire.screens.otp.OtpFlow
import javax.inject.Inject

/** The confirmation's loop; the parent of its sheets (card entry, your info) and of the OTP flow. */
class BookingConfirmFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingConfirmFlow.Deps,
) : EffektViewModel<BookingConfirmFlow.State, BookingConfirmFlow.Msg, BookingConfirmFlow.Deps>(
    BookingConfirmFlow.init(),
    BookingConfirmFlow::restore,
    BookingConfirmFlow::update,
    deps, savedStateHandle,
), CardEntry.ParentListener, EditYourInfo.ParentListener, OtpFlow.ParentListener {

    /**
     * Needed so the title effect runs each time the view is created.
     */
    override fun onViewCreated() = dispatch(BookingConfirmFlow.Msg.OnViewCreated)

    override fun onOutput(output: CardEntry.Output) = dispatch(BookingConfirmFlow.Msg.CardEntryOutput(output))

    override fun onEditYourInfoOutput(output: EditYourInfo.Output) = dispatch(BookingConfirmFlow.Msg.EditYourInfoOutput(output))

    /**
     * `update` only forwards this to the your-info sheet's inputs.
     */
    override fun onOtpFlowOutput(output: OtpFlow.Output) = dispatch(BookingConfirmFlow.Msg.OtpFlowOutput(output))
}
