/*
 * Supplies the LayoutInflater for a new cell from the parent's context, so inflation uses that
 * context's theme.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import android.view.LayoutInflater
import android.view.ViewGroup

object BookingChooseBarberInstagramInfoCellInflaterSource :
    Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
