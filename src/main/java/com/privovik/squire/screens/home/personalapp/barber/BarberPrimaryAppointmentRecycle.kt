/*
 * On recycle, cancels any Glide request targeting the card's shop image and clears it, so a reused
 * card cannot receive an image still loading for an earlier booking.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.bumptech.glide.Glide
import com.privovik.squire.databinding.ItemBarberPrimaryAppointmentBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class BarberPrimaryAppointmentRecycle(val binding: AdapterDelegateViewBindingViewHolder<*, *>) : () -> Unit {
    override fun invoke() {
        Glide.with(binding.itemView).clear((binding.binding as ItemBarberPrimaryAppointmentBinding).shopImage)
    }
}
