/*
 * Refreshes the nearby-and-search row from its item on every bind and ignores payloads. The nearby
 * button takes its shimmer, processing state and checked state from three flags. The search button
 * shows only when showSearchBtn is set; its text, icon and checked state then follow searchState,
 * while searchLoading drives its shimmer.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.privovik.common.utils.string
import com.privovik.squire.databinding.ItemBookingChooseLocationNearbySearchBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.SearchState
import com.privovik.squireui.buttons.OutlineButton
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as b_2

internal class BookingChooseLocationNearbyUpdater(
	private val holder: b_2<*, *>,
) : (List<Any?>) -> Unit {

	override fun invoke(payloads: List<Any?>) {
		val binding = holder.binding as ItemBookingChooseLocationNearbySearchBinding

		if ((holder.item as BookingChooseLocationNearbyAndSearchListItem).animateNearby) {
			binding.nearbyBtn.startShimmer()
		} else {
			binding.nearbyBtn.stopShimmer()
		}

		binding.nearbyButton.state = if ((holder.item as BookingChooseLocationNearbyAndSearchListItem).nearbyProcessing) OutlineButton.State.Processing else OutlineButton.State.Idle

		binding.nearbyButton.isChecked = (holder.item as BookingChooseLocationNearbyAndSearchListItem).nearbyChecked

		binding.search.isVisible = (holder.item as BookingChooseLocationNearbyAndSearchListItem).showSearchBtn

		if ((holder.item as BookingChooseLocationNearbyAndSearchListItem).showSearchBtn) {
			binding.search.isVisible = true

			val searchState = (holder.item as BookingChooseLocationNearbyAndSearchListItem).searchState

			// Default and SearchExpanded share the same label and icon and differ only in checked
			// state, so collapsed and expanded search look alike apart from the check.
			if (searchState == SearchState.Default) {
				binding.search.text = binding.string(2131952383)
				binding.search.setIconResource(2131231473)
				binding.search.isChecked = false
			} else if (searchState == SearchState.SearchExpanded) {
				binding.search.text = binding.string(2131952383)
				binding.search.setIconResource(2131231473)
				binding.search.isChecked = true
			} else if (searchState is SearchState.SearchResultsDisplayed) {
				// With results shown, the button displays the query itself instead of the fixed
				// label, with a different icon; for example, a query of "cut" shows "cut".
				binding.search.text = ((holder.item as BookingChooseLocationNearbyAndSearchListItem).searchState as SearchState.SearchResultsDisplayed).query
				binding.search.setIconResource(2131231282)
				binding.search.isChecked = true
			}

			if ((holder.item as BookingChooseLocationNearbyAndSearchListItem).searchLoading) {
				binding.shimmer.startShimmer()
			} else {
				binding.shimmer.stopShimmer()
			}
		} else {
			// While the search button is hidden, its shimmer keeps whatever state the last visible
			// bind left it in.
			binding.search.isGone = true
		}
	}

}
