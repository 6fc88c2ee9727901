/*
 * Inflates the more-appointments row, whose whole layout is a single TextView, and wraps that view
 * in the generated binding.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.privovik.squire.databinding.ItemBarberMoreAppointmentsBinding

object BarberMoreAppointmentsInflater : (LayoutInflater, ViewGroup) -> ItemBarberMoreAppointmentsBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBarberMoreAppointmentsBinding {
        val view = inflater.inflate(2131558647, root, false)
        // A null inflation result throws with the message rootView instead of failing later at the
        // cast.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The layout consists of a single text view that is also the root
        val label = view as TextView
        // A root that is not a TextView fails at the cast above with ClassCastException.
        return ItemBarberMoreAppointmentsBinding(label, label)
    }
}
