package com.privovik.squire.screens.home.personalapp.barber

import android.view.View

/**
 * Click listener for [HomeBarberFragment]: kind 0 books a new appointment, any other kind
 * continues on Google Play.
 */
class HomeBarberClickListener(
    val fragment: HomeBarberFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any kind other than 0, negatives included, continues on Google Play. Each click
        // dispatches a new message instance.
        when (kind) {
            0 -> fragment.dispatch(HomeBarber.Msg.BookNewAppointmentClicked())
            else -> fragment.dispatch(HomeBarber.Msg.ContinueOnGooglePlayClicked())
        }
    }
}
