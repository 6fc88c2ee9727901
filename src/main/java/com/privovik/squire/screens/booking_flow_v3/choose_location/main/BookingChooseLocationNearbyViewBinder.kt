/*
 * Inflates the nearby-and-search row and binds four required children in a fixed order: the nearby
 * button, its shimmer wrapper, the search button and the search shimmer. missingId is updated
 * before each lookup, so a failed lookup reports the child that was absent.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.privovik.squire.databinding.ItemBookingChooseLocationNearbySearchBinding
import com.privovik.squireui.buttons.OutlineButton
import com.privovik.squireui.indicators.SquireShimmerLayout
import androidx.viewbinding.ViewBindings

internal object BookingChooseLocationNearbyViewBinder :
	(LayoutInflater, ViewGroup) -> ItemBookingChooseLocationNearbySearchBinding {

	override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBookingChooseLocationNearbySearchBinding {
		val rootView = inflater.inflate(2131558671, root, false)
		// id of the required child view checked last, reported when it is missing
		var missingId = 2131362818
		val nearbyButton = ViewBindings.findChildViewById<View>(rootView, 2131362818) as OutlineButton?
		if (nearbyButton != null) {
			missingId = 2131362819
			val nearbyBtn = ViewBindings.findChildViewById<View>(rootView, 2131362819) as SquireShimmerLayout?
			if (nearbyBtn != null) {
				missingId = 2131363035
				val search = ViewBindings.findChildViewById<View>(rootView, 2131363035) as OutlineButton?
				if (search != null) {
					missingId = 2131363036
					val shimmer = ViewBindings.findChildViewById<View>(rootView, 2131363036) as SquireShimmerLayout?
					if (shimmer != null) {
						// All four checked children are kept in the binding, unlike the other row
						// binders here, which also check children they do not keep.
						return ItemBookingChooseLocationNearbySearchBinding(
							rootView as LinearLayout,
							nearbyButton,
							nearbyBtn,
							search,
							shimmer,
						)
					}
				}
			}
		}
		// For example, if only the search shimmer is absent, the three earlier checks pass and the
		// search shimmer's id is the one named.
		val resourceName = rootView.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

}
