/*
 * Runs on each bind of the map row and adds the map fragment only if the row's root is already
 * attached to a window. Otherwise the attach action adds it later, so every bind can call this.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.fragment.app.FragmentManager
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as b_2

internal class BookingChooseLocationMapItemBindAction(
	private val holder: b_2<*, *>,
	private val fragmentManager: FragmentManager,
) : (List<Any>) -> Unit {

	override fun invoke(payloads: List<Any>) {
		if ((holder.binding as ItemBookingChooseLocationMapBinding).root.isAttachedToWindow) {
			addMapFragment(binding = holder.binding as ItemBookingChooseLocationMapBinding, fragmentManager = fragmentManager)
		}
	}

}
