package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationNearbySearchBinding
import lb.b_2

internal class BookingChooseLocationNearbyBinder(
	private val onSearchClick: () -> Unit,
	private val onNearbyClick: () -> Unit,
	private val onInfoClick: () -> Unit,
) : (b_2<*, *>) -> Unit {

	/**
	 * Listeners are set once per holder. Item state is applied separately by the updater
	 * registered below.
	 */
	override fun invoke(holder: b_2<*, *>) {
		val binding = holder.u as ItemBookingChooseLocationNearbySearchBinding

		binding.nearbyBtn.setOnClickListener { onSearchClick() }

		binding.shimmer.setOnClickListener { onNearbyClick() }

		binding.root.setOnClickListener { onInfoClick() }

		holder.t(BookingChooseLocationNearbyUpdater(holder))
	}

}
