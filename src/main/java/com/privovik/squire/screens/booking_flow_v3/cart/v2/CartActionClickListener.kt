/*
 * Sends one cart message to the fragment on every click. The index is fixed at construction, so
 * each button needs its own listener instance.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import android.view.View

/**
 * [BookingCartV2BottomSheetFragment] button click handler
 *
 * Dispatches the message chosen by [index] to the fragment.
 */
internal class CartActionClickListener(private val fragment: BookingCartV2BottomSheetFragment, private val index: Int): View.OnClickListener {
  override fun onClick(v: View?) {
    // Any index other than 0 to 4, including negatives, falls to the else branch and dispatches
    // the payment message.
    when(index) {
      // Each click builds a new message instance.
      0 -> fragment.dispatch(BookingCartV2.Msg.OnDeleteCart())
      1 -> fragment.dispatch(BookingCartV2.Msg.OnMinimizedCartClicked())
      2 -> fragment.dispatch(BookingCartV2.Msg.OnMinimizeCartClicked())
      3 -> fragment.dispatch(BookingCartV2.Msg.OnChooseTimeClicked())
      4 -> fragment.dispatch(BookingCartV2.Msg.OnSelectNextAvailableTimeClicked())
      else -> fragment.dispatch(BookingCartV2.Msg.OnPaymentClicked())
    }
  }
}
