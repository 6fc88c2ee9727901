package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationBinding
import lb.b_2

/**
 * Each listener casts the item when clicked, not when the binder runs, so a rebound row reports
 * its current item.
 */
internal class BookingChooseLocationListItemBinder(
	private val onItemClick: (BookingChooseLocationListItem) -> Unit,
	private val onActionClick: (BookingChooseLocationListItem) -> Unit,
	private val onInfoClick: (BookingChooseLocationListItem) -> Unit,
) : (b_2<*, *>) -> Unit {

	override fun invoke(holder: b_2<*, *>) {
		val binding = holder.u as ItemBookingChooseLocationBinding

		binding.root.setOnClickListener { onItemClick(holder.u() as BookingChooseLocationListItem) }

		binding.actionBtn.setOnClickListener { onActionClick(holder.u() as BookingChooseLocationListItem) }

		binding.locationInfo.setOnClickListener { onInfoClick(holder.u() as BookingChooseLocationListItem) }

		// Lets the image take the shape of its background outline.
		binding.image.clipToOutline = true

		holder.t(BookingChooseLocationListItemUpdater(holder))
	}

}
