package com.privovik.squire.screens.booking_flow_v3.choose_location.main.data

/** What the search button of the location list shows. */
sealed class SearchState {
    data object Default : SearchState()
    data object SearchExpanded : SearchState()
    data class SearchResultsDisplayed(val query: String) : SearchState()
}
