/*
 * Routes a view click to the fragment: action 0 dismisses it, and any other value dispatches
 * OnInstagramInfoClicked.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import android.view.View

class InstagramInfoClickListener(
    private val fragment: BookingChooseBarberInstagramInfoFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.dismiss()
            else -> fragment.dispatch(BookingChooseBarberInstagramInfo.Msg.OnInstagramInfoClicked)
        }
    }
}
