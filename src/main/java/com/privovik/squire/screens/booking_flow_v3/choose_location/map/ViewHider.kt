/*
 * Hides the wrapped card view by setting it to GONE when run.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.view.View
import androidx.cardview.widget.CardView

class ViewHider(
    val view: CardView,
) : Runnable {
    override fun run() {
        view.visibility = View.GONE
    }
}
