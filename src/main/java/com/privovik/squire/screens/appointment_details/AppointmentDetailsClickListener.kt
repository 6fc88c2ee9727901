/*
 * Turns a click on any appointment details view into one message sent through the fragment's send,
 * so the fragment's update logic handles every click.
 */
package com.privovik.squire.screens.appointment_details

import android.view.View

// One listener for several views; clickId selects which message is sent.
class AppointmentDetailsClickListener(
    private val f: AppointmentDetailsFragment,
    private val clickId: Int,
) : View.OnClickListener {

    /**
     * The clicked view v is ignored and only clickId, fixed at construction, picks the message:
     * ids 0 to 7 map to fixed messages, and any other id, including a negative one, sends Rebook.
     */
    override fun onClick(v: View?) {
        when (clickId) {
            0 -> f.send(AppointmentDetails.Msg.ViewClickedMsg.RateAppointment)
            1 -> f.send(AppointmentDetails.Msg.ViewClickedMsg.Back)
            2 -> f.send(AppointmentDetails.Msg.ViewClickedMsg.GetShopDirections)
            3 -> f.send(AppointmentDetails.Msg.ViewClickedMsg.ToggleTaxes)
            4 -> f.send(AppointmentDetails.Msg.ViewClickedMsg.PromoRemoveCode)
            5 -> f.send(AppointmentDetails.Msg.ViewClickedMsg.PromoAddCode)
            6 -> f.send(AppointmentDetails.Msg.ViewClickedMsg.Reschedule)
            7 -> f.send(AppointmentDetails.Msg.ViewClickedMsg.Cancel)
            else -> f.send(AppointmentDetails.Msg.ViewClickedMsg.Rebook)
        }
    }

}
