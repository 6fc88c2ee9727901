/*
 * Inflates the shared button layout binding for next-available cells, using the inflater and
 * parent view passed in by the delegate.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingChooseTimeTimesItemButtonBinding

object NextTimeButtonInflater :
    (LayoutInflater, ViewGroup) -> ItemBookingChooseTimeTimesItemButtonBinding {
    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup
    ) = ItemBookingChooseTimeTimesItemButtonBinding.inflate(inflater, parent)
}
