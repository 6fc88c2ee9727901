/*
 * Shows how many further appointments exist by formatting the item's count into a string resource
 * for the row's label. It also makes the label clickable; payloads are ignored.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBarberMoreAppointmentsBinding
import com.privovik.squire.screens.appt_reviews.main.adapter.ActionClickListener
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class BarberMoreAppointmentsBind(
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    val onClick: () -> Unit
) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        val b = binding.binding as ItemBarberMoreAppointmentsBinding
        val item = binding.item as BarberMoreAppointmentsItem
        // item.count is the format argument. With a count of 3, the label shows the resource text
        // with 3 substituted.
        b.label.text = b.root.context.getString(R.string.checkout_more_appointments, item.count)

        // The callback takes no argument, so every click triggers the same action whatever the
        // count; 11 is passed alongside it.
        b.label.setOnClickListener(ActionClickListener(onClick, 11))
    }
}
