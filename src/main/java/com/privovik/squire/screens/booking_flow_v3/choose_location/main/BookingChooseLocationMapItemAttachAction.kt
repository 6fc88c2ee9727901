/*
 * Runs when the map row is attached to a window and adds the map fragment into its container,
 * unless a fragment with the tag already exists.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.fragment.app.FragmentManager
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as b_2

internal class BookingChooseLocationMapItemAttachAction(
	private val holder: b_2<*, *>,
	private val fragmentManager: FragmentManager,
) : () -> Unit {

	override fun invoke() {
		addMapFragment(binding = holder.binding as ItemBookingChooseLocationMapBinding, fragmentManager = fragmentManager)
	}

}
