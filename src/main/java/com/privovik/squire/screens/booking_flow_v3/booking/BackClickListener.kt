/*
 * Forwards a view click to the hosting activity's back-press dispatcher, acting like system back;
 * every kind value takes this same path.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import android.view.View

class BackClickListener(
    private val fragment: BookingFlowFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
