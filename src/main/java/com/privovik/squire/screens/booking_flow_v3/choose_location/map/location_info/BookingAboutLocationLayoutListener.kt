/*
 * Reruns applyPeekHeight with the same percent holder, binding and static-height holder each time
 * the observed view's layout changes, and ignores the new and old bounds it is handed.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import android.view.View
import com.privovik.squire.databinding.FragmentBookingAboutLocationBinding
import kotlin.jvm.internal.Ref.FloatRef as E_2
import kotlin.jvm.internal.Ref.IntRef as C_2

class BookingAboutLocationLayoutListener(
    val latestPercent: E_2,
    val binding: FragmentBookingAboutLocationBinding,
    val staticHeight: C_2,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // The Ref holders are passed, not their values, so each call sees whatever percent and
        // height other code stored in them most recently.
        applyPeekHeight(
            latestPercent,
            binding,
            staticHeight,
        )
    }
}
