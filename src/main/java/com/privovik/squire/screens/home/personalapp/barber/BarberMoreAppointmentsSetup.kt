/*
 * Registers the more-appointments bind step on a view holder, passing along the no-argument click
 * callback for the label's listener.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class BarberMoreAppointmentsSetup(val onClick: () -> Unit) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(binding: AdapterDelegateViewBindingViewHolder<*, *>) {
        binding.bind(BarberMoreAppointmentsBind(binding, onClick))
    }
}
