/*
 * Gives loading placeholder rows an inflater from the parent's context, so they use the parent's
 * theme.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.LayoutInflater
import android.view.ViewGroup

internal object BookingChooseLocationLoadingCreator : (ViewGroup) -> LayoutInflater {

    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }

}
