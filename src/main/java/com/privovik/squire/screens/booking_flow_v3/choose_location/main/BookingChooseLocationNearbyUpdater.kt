package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.privovik.common.utils.string
import com.privovik.squire.databinding.ItemBookingChooseLocationNearbySearchBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.SearchState
import com.privovik.squireui.buttons.OutlineButton
import lb.b_2

internal class BookingChooseLocationNearbyUpdater(
	private val holder: b_2<*, *>,
) : (List<Any?>) -> Unit {

	override fun invoke(payloads: List<Any?>) {
		val binding = holder.u as ItemBookingChooseLocationNearbySearchBinding

		// The nearby shimmer runs only while animateNearby is set.
		if ((holder.u() as BookingChooseLocationNearbyAndSearchListItem).animateNearby) {
			binding.nearbyBtn.startShimmer()
		} else {
			binding.nearbyBtn.stopShimmer()
		}

		binding.nearbyButton.state = if ((holder.u() as BookingChooseLocationNearbyAndSearchListItem).nearbyProcessing) OutlineButton.State.Processing else OutlineButton.State.Idle

		binding.nearbyButton.isChecked = (holder.u() as BookingChooseLocationNearbyAndSearchListItem).nearbyChecked

		binding.search.isVisible = (holder.u() as BookingChooseLocationNearbyAndSearchListItem).showSearchBtn

		if ((holder.u() as BookingChooseLocationNearbyAndSearchListItem).showSearchBtn) {
			binding.search.isVisible = true

			val searchState = (holder.u() as BookingChooseLocationNearbyAndSearchListItem).searchState

			// Default and SearchExpanded share the label and icon and differ only in the checked
			// state. With results displayed, the query replaces the label.
			if (searchState == SearchState.Default) {
				binding.search.text = binding.string(2131952383)
				binding.search.setIcon(2131231473)
				binding.search.isChecked = false
			} else if (searchState == SearchState.SearchExpanded) {
				binding.search.text = binding.string(2131952383)
				binding.search.setIcon(2131231473)
				binding.search.isChecked = true
			} else if (searchState is SearchState.SearchResultsDisplayed) {
				binding.search.text = ((holder.u() as BookingChooseLocationNearbyAndSearchListItem).searchState as SearchState.SearchResultsDisplayed).query
				binding.search.setIcon(2131231282)
				binding.search.isChecked = true
			}

			// The search shimmer is only updated while the search button shows. When hidden, it
			// keeps its last state.
			if ((holder.u() as BookingChooseLocationNearbyAndSearchListItem).searchLoading) {
				binding.shimmer.startShimmer()
			} else {
				binding.shimmer.stopShimmer()
			}
		} else {
			binding.search.isGone = true
		}
	}

}
