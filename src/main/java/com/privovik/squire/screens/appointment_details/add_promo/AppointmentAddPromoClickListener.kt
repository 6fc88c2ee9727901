package com.privovik.squire.screens.appointment_details.add_promo

import android.view.View

// One listener for several views; clickId selects the action.
class AppointmentAddPromoClickListener(
    private val f: AppointmentAddPromoFragment,
    private val clickId: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // v is never read. Id 0 sends ApplyClicked; any other id dismisses without sending a
        // message.
        when (clickId) {
            0 -> f.send(AppointmentAddPromo.Msg.ApplyClicked)
            else -> f.dismiss()
        }
    }

}
