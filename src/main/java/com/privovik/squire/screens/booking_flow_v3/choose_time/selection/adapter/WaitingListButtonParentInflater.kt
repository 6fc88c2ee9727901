/*
 * Gives the waiting-list delegate a LayoutInflater taken from the parent view's context.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object WaitingListButtonParentInflater: (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }

}
