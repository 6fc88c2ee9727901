/*
 * Fills the primary appointment card from the bound booking: barber avatar, date, time, first
 * service, day, shop image and the two address lines. It then sets a click handler that carries
 * the booking. Every bind rewrites all fields and ignores payloads. The Glide request it starts on
 * the shop image is cleared by the recycle step that the setup registers alongside it.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.util.TypedValue
import app.ui.handlers.ClickDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privovik.common.utils.DateUtils
import com.privovik.common.utils.toTimeText
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBarberPrimaryAppointmentBinding
import com.privovik.squireui.images.SquireAvatarView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class BarberPrimaryAppointmentBind(
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    val onClick: (data: Any) -> Unit
) : (List<Any?>) -> Unit {

    override fun invoke(payloads: List<Any?>) {
        val b = binding.binding as ItemBarberPrimaryAppointmentBinding
        val booking = (binding.item as BarberPrimaryAppointmentItem).booking

        // The initial falls back to ? when the barber, its name or name.first is null; the photo
        // URL is null when there is no barber or photo.
        b.avatar.setState(
            SquireAvatarView.State.Load(
                booking.appointment.barber?.name?.first ?: "?", booking.appointment.barber?.photo?.url
            )
        )

        b.date.text = DateUtils.formatDate(booking.date)
        b.time.text = booking.appointment.time.toTimeText().resolve(b.root.context)
        // first() throws NoSuchElementException when the services list is empty, so a booking
        // shown here needs at least one service.
        b.service.text = booking.appointment.services.first().name
        b.day.text = DateUtils.formatDay(booking.appointment.day).resolve(b.root.context)

        // Despite its name, this holds the item view; it supplies display metrics and scopes the
        // Glide request to that view.
        val context = binding.itemView
        // Image size and corner radius are given in dp
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 164f, context.resources.displayMetrics
        ).toInt()
        // With density 3.0, 164dp gives a size of 492px and 8dp gives a radius of 24px; toInt
        // truncates any fraction.
        val cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
        ).toInt()

        // override fixes the decoded size at size by size pixels before RoundedCorners applies the
        // radius. The placeholder shows until the shop image arrives.
        Glide.with(context)
            .load(booking.appointment.shop.imageUrl)
            .override(size, size)
            .transform(RoundedCorners(cornerRadius))
            .placeholder(R.drawable.ic_placeholder_shop)
            .into(b.shopImage)

        b.addressFirstLine.text = booking.appointment.shop.address.firstLine
        b.addressSecondLine.text = booking.appointment.shop.address.secondLine()

        // ClickDispatcher receives the callback, 10 and the booking captured at this bind, so a
        // click reports the booking that was bound last.
        b.content.setOnClickListener(ClickDispatcher(onClick, 10, booking))
    }
}
