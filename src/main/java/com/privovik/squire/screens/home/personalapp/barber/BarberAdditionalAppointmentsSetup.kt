/*
 * Registers the additional-appointment bind step on a view holder and hands it the click callback,
 * so every later bind of that holder fills the row and wires its click.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class BarberAdditionalAppointmentsSetup(val onClick: (item: Any) -> Unit) :
    (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(binding: AdapterDelegateViewBindingViewHolder<*, *>) {
        binding.bind(BarberAdditionalAppointmentsBind(binding, onClick))
    }
}
