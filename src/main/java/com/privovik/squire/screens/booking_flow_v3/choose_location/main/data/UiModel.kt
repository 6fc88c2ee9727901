package com.privovik.squire.screens.booking_flow_v3.choose_location.main.data

import com.privovik.squireui.list.SquireListItem

/** The location list as rendered from the state. */
data class UiModel(
    val isLoading: Boolean,
    val listItems: List<SquireListItem>,
    val searchState: SearchState,
    val isSearchVisible: Boolean,
    val isEmpty: Boolean,
)
