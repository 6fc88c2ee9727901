/*
 * Refreshes a location row from its item on every bind and ignores payloads, so each call rewrites
 * all fields. The background flag drives two opposite effects: it marks the root selected and
 * hides the info button. The image loads through Glide with a center crop and then rounded
 * corners. The corner radius is 8 dp converted by the screen density, for example 8 × 2.0 = 16 px,
 * truncated to an int. The placeholder shows until the load finishes.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.util.TypedValue
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.privovik.squire.databinding.ItemBookingChooseLocationBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as b_2
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

internal class BookingChooseLocationListItemUpdater(
	private val holder: b_2<*, *>,
) : (List<Any?>) -> Unit {

	override fun invoke(payloads: List<Any?>) {
		val binding = holder.binding as ItemBookingChooseLocationBinding

		binding.root.isSelected = (holder.item as BookingChooseLocationListItem).background

		// When action is false, the old shop distance text stays but is hidden.
		binding.shopDistance.isVisible = (holder.item as BookingChooseLocationListItem).action

		if ((holder.item as BookingChooseLocationListItem).action) {
			// A null label yields null text, which clears the view, because invoke is skipped on
			// null.
			binding.shopDistance.text = (holder.item as BookingChooseLocationListItem).actionLabel
				?.invoke(holder.context)
		}

		// Uses the application context rather than the activity.
		Glide.with(holder.itemView.context.applicationContext)
			.load((holder.item as BookingChooseLocationListItem).image)
			.transform(
				CenterCrop(),
				RoundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, holder.itemView.resources.displayMetrics).toInt()),
			)
			.placeholder((holder.item as BookingChooseLocationListItem).placeholder)
			.into(binding.image)

		binding.title.text = (holder.item as BookingChooseLocationListItem).title
		// The line limit comes from the item, so titles can wrap differently per row.
		binding.title.setMaxLines((holder.item as BookingChooseLocationListItem).maxLines)

		binding.distance.text = (holder.item as BookingChooseLocationListItem).distance
		binding.distance.isVisible = (holder.item as BookingChooseLocationListItem).showDistance

		binding.view.text = (holder.item as BookingChooseLocationListItem).viewLabel

		binding.locationInfo.isGone = (holder.item as BookingChooseLocationListItem).background
	}

}
