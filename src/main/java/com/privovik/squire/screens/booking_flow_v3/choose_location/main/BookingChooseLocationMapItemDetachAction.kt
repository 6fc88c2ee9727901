/*
 * Runs when the map row leaves the window and calls the same add routine as attach. Because the
 * tag check covers the whole manager, it does nothing while the fragment remains registered.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.fragment.app.FragmentManager
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as b_2

internal class BookingChooseLocationMapItemDetachAction(
	private val holder: b_2<*, *>,
	private val fragmentManager: FragmentManager,
) : () -> Unit {

	override fun invoke() {
		addMapFragment(binding = holder.binding as ItemBookingChooseLocationMapBinding, fragmentManager = fragmentManager)
	}

}
