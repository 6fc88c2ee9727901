/*
 * Inflates the map placeholder layout, whose root is the shimmer layout, and requires one frame
 * child to exist before building the binding.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.privovik.squire.databinding.ItemBookingChooseLocationMapLoadingBinding
import com.privovik.squireui.indicators.SquireShimmerLayout
import androidx.viewbinding.ViewBindings

internal object BookingChooseLocationMapLoadingViewBinder : (LayoutInflater, ViewGroup) -> ItemBookingChooseLocationMapLoadingBinding {

	override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBookingChooseLocationMapLoadingBinding {
		val rootView = inflater.inflate(2131558670, root, false)
		if ((ViewBindings.findChildViewById<View>(rootView, 2131363012) as FrameLayout?) == null) {
			val resourceName = rootView.resources.getResourceName(2131363012)
			throw NullPointerException("Missing required view with ID: " + resourceName)
		}
		// the root view is the shimmer itself
		val shimmer = rootView as SquireShimmerLayout
		// The same view fills both the root slot and the shimmer slot, so the start and stop
		// shimmer actions animate the whole placeholder.
		return ItemBookingChooseLocationMapLoadingBinding(shimmer, shimmer)
	}

}
