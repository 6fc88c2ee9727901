/*
 * Routes clicks for the unlock screen: action 0 sends OnValidate through the fragment's dispatch,
 * and any other value dismisses the fragment.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import android.view.View

class UnlockClickListener(
    private val fragment: BookingChooseBarberUnlockFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.dispatch(BookingChooseBarberUnlock.Msg.OnValidate)
            }

            else -> {
                fragment.dismiss()
            }
        }
    }
}
