/*
 * Inflates the location row layout without attaching it and builds its binding, checking the
 * required children one at a time in a fixed order. Before each lookup, missingId is set to the id
 * about to be checked. When a lookup fails, control falls through with that id, and the error
 * names the first missing view. Two of the checked children are only tested for presence and are
 * not kept in the binding.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovik.squire.databinding.ItemBookingChooseLocationBinding
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings

internal object BookingChooseLocationListItemViewBinder :
	(LayoutInflater, ViewGroup) -> ItemBookingChooseLocationBinding {

	override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBookingChooseLocationBinding {
		// Passing the parent with false applies the parent's layout params but leaves adding the
		// row to the list itself.
		val rootView = inflater.inflate(2131558667, root, false)
		// id of the required child view checked last, reported when it is missing
		var missingId = 2131362667
		val locationInfo = ViewBindings.findChildViewById<View>(rootView, 2131362667) as ImageButton?
		if (locationInfo != null) {
			missingId = 2131363095
			val viewText = ViewBindings.findChildViewById<View>(rootView, 2131363095) as MaterialTextView?
			if (viewText != null) {
				missingId = 2131363097
				val distance = ViewBindings.findChildViewById<View>(rootView, 2131363097) as MaterialTextView?
				if (distance != null) {
					missingId = 2131363100
					val actionBtn = ViewBindings.findChildViewById<View>(rootView, 2131363100) as MaterialTextView?
					if (actionBtn != null) {
						missingId = 2131363101
						val shopDistance = ViewBindings.findChildViewById<View>(rootView, 2131363101) as TextView?
						if (shopDistance != null) {
							missingId = 2131363102
							if ((ViewBindings.findChildViewById<View>(rootView, 2131363102) as LinearLayout?) != null) {
								missingId = 2131363105
								val title = ViewBindings.findChildViewById<View>(rootView, 2131363105) as MaterialTextView?
								if (title != null) {
									missingId = 2131363107
									val image = ViewBindings.findChildViewById<View>(rootView, 2131363107) as AppCompatImageView?
									if (image != null) {
										missingId = 2131363124
										if ((ViewBindings.findChildViewById<View>(rootView, 2131363124) as View?) != null) {
											// The root cast assumes the layout's top element is a
											// ConstraintLayout; any other root throws
											// ClassCastException here.
											return ItemBookingChooseLocationBinding(
												rootView as ConstraintLayout,
												locationInfo,
												viewText,
												distance,
												actionBtn,
												shopDistance,
												title,
												image,
											)
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null. For example, if the title is absent, missingId
		// still holds the title id set just before its lookup, and getResourceName turns it into a
		// readable name.
		val resourceName = rootView.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

}
