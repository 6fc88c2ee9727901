/*
 * Sets up a map row once per holder. The map is clipped to its container's outline, and three
 * lifecycle callbacks each reach the shared add routine, whose tag check turns repeat calls into
 * no-ops.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.fragment.app.FragmentManager
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as b_2

internal class BookingChooseLocationMapItemBinder(
	private val fragmentManager: FragmentManager,
) : (b_2<*, *>) -> Unit {

	override fun invoke(holder: b_2<*, *>) {
		val binding = holder.binding as ItemBookingChooseLocationMapBinding

		binding.mapView.clipToOutline = true

		// binding, attaching and detaching all make sure the map fragment is added
		holder.bind(BookingChooseLocationMapItemBindAction(holder, fragmentManager))
		holder.onViewAttachedToWindow(BookingChooseLocationMapItemAttachAction(holder, fragmentManager))
		holder.onViewDetachedFromWindow(BookingChooseLocationMapItemDetachAction(holder, fragmentManager))
	}

}
