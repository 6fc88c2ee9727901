/*
 * Shows the search box and one result list, and turns typing and row taps into
 * BookingLocationSearch messages. render builds the rows from State alone. While the trimmed query
 * is empty it shows the recent searches; otherwise it shows a row for the typed query first,
 * followed by the found places or a no-match line.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.privovik.common.presentation.fragments.EffektFragment
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.R
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.BookingLocationSearch.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.BookingLocationSearch.State
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.LocSearchItem
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.LocSearchItem.RecentLocSearchItem.SearchType
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.locationSearchRecentSearchDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.locationSearchTextAndIconSearchDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.locationSearchTextSearchDelegate
import com.privovik.squireui.list.SquireRecyclerView

/** The location search over the list (while its search is open): type, then pick a place. */
class BookingLocationSearchFragment : EffektFragment<State, Msg, BookingLocationSearch.Deps>(R.layout.fragment_booking_location_search) {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingLocationSearchViewModel::class.java]
    }

    override fun viewModel() = viewModel

    /**
     * A recent row with no place does nothing when tapped, and neither does the no-match text row;
     * every other row picks its place.
     */
    private val onItemClick: (LocSearchItem) -> Unit = { item ->
        when (item) {
            is LocSearchItem.RecentLocSearchItem -> item.poi?.let { dispatch(Msg.OnPlacePicked(it)) }
            is LocSearchItem.TextAndIconLocSearchItem -> dispatch(Msg.OnPlacePicked(item.poi))
            is LocSearchItem.TextLocSearchItem -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each edit dispatches the whole text; update ignores a query equal to the current one.
        view.requireViewById<EditText>(R.id.locationSearchInput).doAfterTextChanged { dispatch(Msg.OnQueryChanged(it?.toString().orEmpty())) }
        view.requireViewById<SquireRecyclerView>(R.id.locationSearchResults).setDelegates(
            locationSearchRecentSearchDelegate(onItemClick), locationSearchTextAndIconSearchDelegate(onItemClick), locationSearchTextSearchDelegate(onItemClick),
        )
    }

    override fun render(state: State) {
        val query = state.query.trim()
        // Recent searches show only while the trimmed query is empty, so a query of spaces still
        // shows them.
        val items: List<LocSearchItem> = if (query.isEmpty()) {
            state.recent.map { LocSearchItem.RecentLocSearchItem(it.name, SearchType.History, it) }
        } else {
            // This row's Poi has no source id, shop id or type, only the query as its name and in
            // the field after it. Picking it filters by that text, and it is never stored among
            // recent searches.
            listOf(LocSearchItem.RecentLocSearchItem(query, SearchType.SearchBar, LocationFilter.Poi(null, null, query, query, null))) +
                when (val results = state.results) {
                    // A null result means no answer has come yet for this query, so only the typed
                    // row shows.
                    null -> emptyList()
                    // An empty list, which is also what a failed search leaves, gives one no-match
                    // line with the query in it.
                    emptyList<BookingLocationSearch.Found>() -> listOf(LocSearchItem.TextLocSearchItem(getString(R.string.booking_location_search_no_match, query)))
                    else -> results.map { LocSearchItem.TextAndIconLocSearchItem(it.poi.name, it.subtitle, it.photoUrl, it.poi) }
                }
        }
        requireView().requireViewById<SquireRecyclerView>(R.id.locationSearchResults).setItems(items, null)
    }
}
