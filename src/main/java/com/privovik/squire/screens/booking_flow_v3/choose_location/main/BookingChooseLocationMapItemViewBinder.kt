/*
 * Inflates the map row layout and binds its frame root together with the single required child,
 * the fragment container that receives the map fragment.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding
import androidx.viewbinding.ViewBindings

internal object BookingChooseLocationMapItemViewBinder : (LayoutInflater, ViewGroup) -> ItemBookingChooseLocationMapBinding {

	override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBookingChooseLocationMapBinding {
		val rootView = inflater.inflate(2131558669, root, false)
		// The root is cast before the child lookup, so a root that is not a frame fails with
		// ClassCastException before any missing-view check.
		val layout = rootView as FrameLayout
		val mapView = ViewBindings.findChildViewById<View>(rootView, 2131363013) as FragmentContainerView?
		if (mapView == null) {
			val resourceName = rootView.resources.getResourceName(2131363013)
			throw NullPointerException("Missing required view with ID: " + resourceName)
		}
		return ItemBookingChooseLocationMapBinding(layout, mapView)
	}

}
