package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.app.Activity
import android.util.TypedValue
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.privovik.squire.databinding.ItemBookingChooseLocationBinding
import lb.b_2
import u6.D_2
import u6.i_2

internal class BookingChooseLocationListItemUpdater(
	private val holder: b_2<*, *>,
) : (List<Any?>) -> Unit {

	override fun invoke(payloads: List<Any?>) {
		val binding = holder.u as ItemBookingChooseLocationBinding

		// background sets the selected state here and also hides locationInfo at the end, so both
		// change together.
		binding.root.isSelected = (holder.u() as BookingChooseLocationListItem).background

		binding.shopDistance.isVisible = (holder.u() as BookingChooseLocationListItem).action

		// Text is only written when action is true. A null actionLabel leaves the text null.
		if ((holder.u() as BookingChooseLocationListItem).action) {
			binding.shopDistance.text = (holder.u() as BookingChooseLocationListItem).actionLabel
				?.invoke(holder.w)
		}

		// Uses the application context rather than the activity. The cast throws if that context
		// is not an Activity.
		Glide.with((holder.a.context as Activity).applicationContext)
			.load((holder.u() as BookingChooseLocationListItem).image)
			.w(
				i_2(),
				D_2(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, holder.a.resources.displayMetrics).toInt()),
			)
			.j((holder.u() as BookingChooseLocationListItem).placeholder)
			.into(binding.image)

		binding.title.text = (holder.u() as BookingChooseLocationListItem).title
		binding.title.setMaxLines((holder.u() as BookingChooseLocationListItem).maxLines)

		binding.distance.text = (holder.u() as BookingChooseLocationListItem).distance
		binding.distance.isVisible = (holder.u() as BookingChooseLocationListItem).showDistance

		binding.view.text = (holder.u() as BookingChooseLocationListItem).viewLabel

		binding.locationInfo.isGone = (holder.u() as BookingChooseLocationListItem).background
	}

}
