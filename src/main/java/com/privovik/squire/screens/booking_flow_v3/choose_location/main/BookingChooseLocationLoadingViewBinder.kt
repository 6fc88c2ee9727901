/*
 * Inflates the loading placeholder layout and builds its binding after confirming that seven
 * required children exist. They are checked in a fixed order, with missingId updated before each
 * lookup. Only the root frame and the shimmer reach the binding; the six text, image and plain
 * view checks only make a layout missing them fail at once.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.privovik.squire.databinding.ItemBookingChooseLocationLoadingBinding
import com.privovik.squireui.indicators.SquireShimmerLayout
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings

internal object BookingChooseLocationLoadingViewBinder : (LayoutInflater, ViewGroup) -> ItemBookingChooseLocationLoadingBinding {

	override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBookingChooseLocationLoadingBinding {
		val rootView = inflater.inflate(2131558668, root, false)
		// id of the required child view checked last, reported when it is missing
		var missingId = 2131363087
		val shimmer = ViewBindings.findChildViewById<View>(rootView, 2131363087) as SquireShimmerLayout?
		if (shimmer != null) {
			missingId = 2131363095
			// The ids checked from here on are the same ones the location row binder requires, so
			// both layouts must keep these children.
			if ((ViewBindings.findChildViewById<View>(rootView, 2131363095) as MaterialTextView?) != null) {
				missingId = 2131363097
				if ((ViewBindings.findChildViewById<View>(rootView, 2131363097) as MaterialTextView?) != null) {
					missingId = 2131363100
					if ((ViewBindings.findChildViewById<View>(rootView, 2131363100) as MaterialTextView?) != null) {
						missingId = 2131363105
						if ((ViewBindings.findChildViewById<View>(rootView, 2131363105) as MaterialTextView?) != null) {
							missingId = 2131363107
							if ((ViewBindings.findChildViewById<View>(rootView, 2131363107) as AppCompatImageView?) != null) {
								missingId = 2131363124
								if ((ViewBindings.findChildViewById<View>(rootView, 2131363124) as View?) != null) {
									return ItemBookingChooseLocationLoadingBinding(rootView as FrameLayout, shimmer)
								}
							}
						}
					}
				}
			}
		}
		// If the shimmer itself is missing, missingId was never advanced, so the shimmer's own id
		// is reported.
		val resourceName = rootView.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

}
