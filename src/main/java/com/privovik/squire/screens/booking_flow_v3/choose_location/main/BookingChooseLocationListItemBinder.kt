/*
 * Wires a location row once, when its holder is created. Three click listeners forward the row's
 * item to their callbacks, and an updater is registered to refresh the views on every bind.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as b_2

internal class BookingChooseLocationListItemBinder(
	private val onItemClick: (BookingChooseLocationListItem) -> Unit,
	private val onActionClick: (BookingChooseLocationListItem) -> Unit,
	private val onInfoClick: (BookingChooseLocationListItem) -> Unit,
) : (b_2<*, *>) -> Unit {

	override fun invoke(holder: b_2<*, *>) {
		val binding = holder.binding as ItemBookingChooseLocationBinding

		// The item is read when the click happens, not now, so a recycled holder reports the item
		// it currently shows.
		binding.root.setOnClickListener { onItemClick(holder.item as BookingChooseLocationListItem) }

		binding.actionBtn.setOnClickListener { onActionClick(holder.item as BookingChooseLocationListItem) }

		binding.locationInfo.setOnClickListener { onInfoClick(holder.item as BookingChooseLocationListItem) }

		binding.image.clipToOutline = true

		holder.bind(BookingChooseLocationListItemUpdater(holder))
	}

}
