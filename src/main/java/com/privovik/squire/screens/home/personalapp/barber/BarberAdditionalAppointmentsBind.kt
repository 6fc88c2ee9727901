/*
 * Fills one additional-appointment row from its bound item on each bind. It sets the avatar from
 * the item's initial with no photo URL, the formatted booking date and time, and a click listener
 * on the content area.
 */
package com.privovik.squire.screens.home.personalapp.barber

import com.privovik.common.utils.DateUtils
import com.privovik.common.utils.toTimeText
import com.privovik.squire.databinding.ItemBarberAdditionalAppointmentBinding
import com.privovik.squireui.images.SquireAvatarView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class BarberAdditionalAppointmentsBind(
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    val onClick: (item: Any) -> Unit
) :
    (List<Any?>) -> Unit {
    /**
     * Payloads are ignored, so every bind, partial or full, rewrites all fields of the row.
     */
    override fun invoke(payloads: List<Any?>) {
        val b = binding.binding as ItemBarberAdditionalAppointmentBinding
        val item = binding.item as BarberAdditionalAppointmentItem
        b.avatar.setState(SquireAvatarView.State.Load(item.initial.toString(), null))
        b.date.text = DateUtils.formatDate(item.booking.date)
        b.time.text = item.booking.appointment.time.toTimeText().resolve(b.root.context)
        // The listener receives the callback, this view holder and 0, so the click is tied to the
        // holder rather than to the item read here.
        b.content.setOnClickListener(AdapterItemClickListener(onClick, binding, 0))
    }
}
