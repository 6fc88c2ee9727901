/*
 * Registers two steps on a primary appointment view holder: the bind step that fills the card and
 * wires its click, and the recycle step that clears the shop image load started during bind.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class BarberPrimaryAppointmentSetup(val onClick: (data: Any) -> Unit) :
    (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(binding: AdapterDelegateViewBindingViewHolder<*, *>) {
        binding.bind(BarberPrimaryAppointmentBind(binding, onClick))
        binding.onViewRecycled(BarberPrimaryAppointmentRecycle(binding))
    }
}
