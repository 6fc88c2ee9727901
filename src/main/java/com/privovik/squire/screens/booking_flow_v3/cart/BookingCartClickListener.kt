/*
 * Turns a click into a BookingCart message for the owning fragment, picked by the fixed action id.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import android.view.View

class BookingCartClickListener(
    val fragment: BookingCartBottomSheetFragment,
    val actionId: Int
): View.OnClickListener {
    override fun onClick(view: View) {
        // Ids 0 to 3 map to delete, select time, next available time and confirmation; any other
        // id, negatives included, sends payment.
        when (actionId) {
            0 -> fragment.dispatch(BookingCart.Msg.OnDeleteCart())
            1 -> fragment.dispatch(BookingCart.Msg.OnSelectTimeClicked())
            2 -> fragment.dispatch(BookingCart.Msg.OnSelectNextAvailableTimeClicked())
            3 -> fragment.dispatch(BookingCart.Msg.OnConfirmationClicked())
            else -> fragment.dispatch(BookingCart.Msg.OnPaymentClicked())
        }
    }
}
