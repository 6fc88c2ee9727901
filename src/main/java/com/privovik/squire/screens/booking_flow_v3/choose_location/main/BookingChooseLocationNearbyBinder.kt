/*
 * Wires the nearby-and-search row once per holder. The nearby button, the search button and the
 * whole row each call their own callback, and an updater refreshes the row's state on every bind.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationNearbySearchBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as b_2

internal class BookingChooseLocationNearbyBinder(
	private val onSearchClick: () -> Unit,
	private val onNearbyClick: () -> Unit,
	private val onInfoClick: () -> Unit,
) : (b_2<*, *>) -> Unit {

	override fun invoke(holder: b_2<*, *>) {
		val binding = holder.binding as ItemBookingChooseLocationNearbySearchBinding

		binding.nearbyButton.setOnClickListener { onNearbyClick() }

		binding.search.setOnClickListener { onSearchClick() }

		binding.root.setOnClickListener { onInfoClick() }

		holder.bind(BookingChooseLocationNearbyUpdater(holder))
	}

}
