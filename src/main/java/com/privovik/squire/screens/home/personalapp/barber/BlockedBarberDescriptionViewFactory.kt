/*
 * Returns the LayoutInflater of the parent's context, typed as Any, so a caller must cast it
 * before inflating.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.view.LayoutInflater
import android.view.ViewGroup

object BlockedBarberDescriptionViewFactory : (ViewGroup) -> Any {
    override fun invoke(parent: ViewGroup): Any {
        return LayoutInflater.from(parent.context)
    }
}
