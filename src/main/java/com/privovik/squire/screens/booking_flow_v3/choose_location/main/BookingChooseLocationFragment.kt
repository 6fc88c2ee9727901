/*
 * Shows the booking screen's choose-location list in a single RecyclerView. The list holds a
 * nearby/search header, an optional map or map placeholder, and then shop rows, or ten loading
 * rows while a load is running. Taps on rows and on the search container are sent as Msg values
 * through dispatch. The resulting State comes back through render, which rebuilds the whole item
 * list each time and sets the no-shops error and the search container to match. render also adds
 * or removes the search fragment in that container, and after the list commits it scrolls to the
 * selected shop.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.privovik.common.insets.applyViewInsets
import com.privovik.common.presentation.fragments.delegates.errorDelegate
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.navigation.SquireAppNavigator
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingChooseLocationBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.State
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.SearchState
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.UiModel
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.toInfoDisplayMode
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.BookingLocationSearchFragment
import com.privovik.squire.utils.format
import com.privovik.squire.utils.shopSubtitle
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.GapDecoration
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.SpaceItem
import com.privovik.squireui.list.delegates.spaceItemDelegate
import toothpick.config.Module

class BookingChooseLocationFragment :
    FlowContainerFragment<State, Msg, Deps>(R.layout.fragment_booking_choose_location) {

    /**
     * Created on first access with no locking, so it must first be read on the main thread;
     * ViewModelProvider hands back the instance already stored for this fragment if one exists.
     */
    val viewModel: BookingChooseLocationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this)).get(BookingChooseLocationViewModel::class.java)
    }
    override fun createViewModel() = viewModel

    val binding by viewBindingFragment(FragmentBookingChooseLocationBinding::bind)
    /**
     * Back is routed through the message loop rather than popping directly, so the view model
     * decides what leaving means.
     */
    override val backButtonCallback: () -> Unit
        get() = { dispatch(Msg.OnBackClicked) }

    /**
     * Shown or hidden from render through the computed isEmpty flag.
     */
    private val noShopsDelegate = errorDelegate(Text.ResText(R.string.booking_location_noShops))

    /**
     * Navigates inside searchContainer, the same view that render fills with the search fragment.
     */
    override val containerNavigator by lazy { SquireAppNavigator(this, R.id.searchContainer, false) }

    /**
     * Adds this screen's module to the parent's modules rather than replacing them.
     */
    override val modules: Array<Module> get() = super.modules + BookingChooseLocationModule(this)

    override fun applyInsets() {
        super.applyInsets()
        binding.chooseLocationList.applyViewInsets()
    }

    /**
     * Child fragments belong to the fragment, not its view, so the tagged map fragment is removed
     * here. Otherwise it would outlive the view that hosted it. The list may be leaving for the back
     * stack (a shop chosen), its state already saved.
     */
    override fun onDestroyView() {
        with(childFragmentManager) {
            (findFragmentByTag("choose_location_map"))?.let { mapFragment ->
                beginTransaction().remove(mapFragment).commitAllowingStateLoss()
            }
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content changes never resize the RecyclerView itself, so it can skip relayout of its own
        // bounds.
        binding.chooseLocationList.setHasFixedSize(true)

        val locationDelegate = bookingChooseLocationListItemDelegate(
            onLocationClick = { id ->
                dispatch(Msg.OnLocationClicked(shopId = id))
            },
            onGetDirectionsClick = { id ->
                dispatch(Msg.OnGetDirectionsClicked(id))
            },
            onAboutLocationClick = { id ->
                dispatch(Msg.OnAboutLocationClicked(id))
            },
        )
        val loadingDelegate = bookingChooseLocationLoading()
        val spaceDelegate = spaceItemDelegate()
        val searchDelegate = bookingChooseLocationNearbyAndSearchListItemDelegate(
            onNearbyToggleClick = {
                dispatch(Msg.OnNearbyToggled)
            },
            onSearchClick = {
                dispatch(Msg.OnSearchToggled)
            },
            onCancelSearchClick = {
                dispatch(Msg.OnSearchClosed)
            }
        )
        // Gets the child fragment manager, the same one onDestroyView searches for the map
        // fragment's tag.
        val mapDelegate = bookingChooseLocationMapItemDelegate(
            childFragmentManager = childFragmentManager,
        )
        val mapLoadingDelegate = bookingChooseLocationMapLoading()
        val delegates = arrayOf(locationDelegate, loadingDelegate, spaceDelegate, searchDelegate, mapDelegate, mapLoadingDelegate)
        binding.chooseLocationList.setDelegates(*delegates)
        // The container is only clickable while search is expanded (set at the end of render), so
        // this tap collapses an open search.
        binding.searchContainer.setOnClickListener { dispatch(Msg.OnSearchToggled) }
    }

    override fun render(state: State) {
        // Read before setItems, so it is false on the first render and no scroll-to-selection
        // happens then.
        val currentlyDisplayed = binding.chooseLocationList.adapter!!.itemCount > 0

        val recentSearch = state.locationFilter.poi
        // A chosen search result wins over the expanded flag: with a poi set, results are shown
        // even if isSearchExpanded is true.
        val searchState = when {
            recentSearch != null -> SearchState.SearchResultsDisplayed(recentSearch.name)
            state.isSearchExpanded -> SearchState.SearchExpanded
            else -> SearchState.Default
        }
        // Nearby mode means the filter carries a location; shop subtitles then get false for their
        // flag.
        val nearbyDisplayed = state.locationFilter.location != null
        val isLoading: Boolean = state.isLoading
        val shopItems: List<SquireListItem> = if (isLoading) {
            // While loading, the real shops are ignored and ten placeholder rows stand in.
            List(10) {
                BookingChooseLocationLoadingListItem(gapDecorations = listOf(BottomGap(R.dimen.grid_3)))
            }
        } else {
            state.shops.map { shop ->
                BookingChooseLocationListItem(
                    id = shop.id,
                    selected = shop.id == state.selectedShop?.id,
                    displayMode = shop.toInfoDisplayMode(),
                    coverPhoto = shop.photos.firstOrNull()?.url,
                    defaultPhoto = R.drawable.ic_default_img,
                    subtitle = shop.shopSubtitle(!nearbyDisplayed),
                    infoAvailable = shop.address != null,
                    address = shop.address.format(),
                    gapDecorations = listOf(BottomGap(R.dimen.grid_3))
                )
            }
        }

        // While loading there are always ten rows, so the screen counts as empty only after a load
        // returns no shops with search closed; it then shows the error and drops the map.
        val isEmpty = shopItems.isEmpty() && !isLoading && searchState != SearchState.SearchExpanded
        // searchLoading is only true when nearbyLoading is false, so the header never gets both
        // spinners; a location lookup alone sets nearbyLoading without isLoading.
        val nearbyLoading = (state.isLoading && nearbyDisplayed) || state.isLocationLoading
        // With shopCount 5 the search shows; with 4 it is hidden unless isSearchAlwaysVisible is
        // set.
        val isSearchVisible = state.shopCount > 4 || state.isSearchAlwaysVisible
        val searchLoading = state.isLoading && !nearbyLoading
        val topGap = TopGap.DEFAULT
        val bottomGap = BottomGap.DEFAULT

        // The header is always the first item, so shop indices found later are offset by it and by
        // any spacer or map item.
        val listItems = arrayListOf<SquireListItem>(
            BookingChooseLocationNearbyAndSearchListItem(
                "NEARBY_AND_SEARCH",
                searchState,
                isSearchVisible,
                state.isLoading,
                searchLoading,
                nearbyLoading,
                nearbyDisplayed,
                listOf<GapDecoration>(topGap, bottomGap)
            )
        )
        // An expanded search with zero results adds a spacer under the header.
        if (state.isSearchExpanded && state.searchResultCount == 0) {
            listItems.add(SpaceItem(listOf(TopGap(R.dimen.search_expanded_top_gap))))
        }
        // The map only appears when enabled and the list is not empty; during loading a
        // placeholder takes its place.
        if (state.isMapEnabled && !isEmpty) {
            if (!isLoading) {
                listItems.add(BookingChooseLocationMapListItem("MAP", listOf<GapDecoration>(topGap, bottomGap)))
            } else {
                listItems.add(BookingChooseLocationMapLoadingListItem(listOf(BottomGap(R.dimen.grid_3))))
            }
        }
        listItems.addAll(shopItems)

        val uiModel = UiModel(
            isLoading = state.isLoading,
            listItems = listItems,
            searchState = searchState,
            isSearchVisible = isSearchVisible,
            isEmpty = isEmpty,
        )

        binding.chooseLocationList.setItems(uiModel.listItems) {
            // The list commits after diffing; by then the screen may have been left (a shop picked).
            if (view == null) return@setItems
            // Make sure that the selected location is visible
            val selectedIndex = uiModel.listItems.indexOfFirst { it is BookingChooseLocationListItem && it.selected }
            // Indices in listItems match adapter positions because this exact list has just been
            // committed.
            if (currentlyDisplayed && selectedIndex != -1) {
                // If the layout manager is not a LinearLayoutManager both bounds are NO_POSITION
                // (-1), the range holds only -1, and any selected index leads to a scroll.
                val firstPosition = (binding.chooseLocationList.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
                val lastPosition = (binding.chooseLocationList.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
                if (selectedIndex !in firstPosition..lastPosition) {
                    // the selected location is out of view -> scroll to it
                    binding.chooseLocationList.scrollToPosition(selectedIndex)
                }
            }
        }

        // The search screen shows in the search container while the search is open
        val search = childFragmentManager.findFragmentByTag(SEARCH_TAG)
        // Looking the fragment up by tag first means repeated renders add at most one search
        // fragment and remove it once.
        if (searchState == SearchState.SearchExpanded && search == null) {
            childFragmentManager.beginTransaction().add(R.id.searchContainer, BookingLocationSearchFragment(), SEARCH_TAG).commit()
        } else if (searchState != SearchState.SearchExpanded && search != null) {
            childFragmentManager.beginTransaction().remove(search).commit()
        }

        noShopsDelegate.setErrorVisible(uiModel.isEmpty)
        binding.searchContainer.isVisible = uiModel.isSearchVisible
        if (uiModel.isSearchVisible) {
            // make sure the search behind is only clickable while expanded
            val searchExpanded = uiModel.searchState == SearchState.SearchExpanded
            // Focusable is still false here only if the previous render had search collapsed (see
            // the two assignments below), so the guideline is realigned once per expansion.
            if (!binding.searchContainer.isFocusable() && searchExpanded) {
                // the search just expanded -> align the guideline to the bottom of the search item
                val searchItemIndex = (binding.chooseLocationList.adapter as AsyncListDifferDelegationAdapter<*>).items.indexOfFirst { item -> item is BookingChooseLocationNearbyAndSearchListItem }
                // An unlaid-out header yields no holder and leaves the guideline where it was.
                val searchHolder = binding.chooseLocationList.findViewHolderForAdapterPosition(searchItemIndex)
                searchHolder?.let { holder ->
                    binding.guideline.setGuidelineBegin(
                        holder.itemView.bottom - binding.chooseLocationList.top
                    )
                }
            }
            binding.searchContainer.isClickable = searchExpanded
            binding.searchContainer.isFocusable = searchExpanded
        }
    }

    companion object {
        /**
         * Tag used to find the search fragment again across renders.
         */
        private const val SEARCH_TAG = "choose_location_search"
    }
}
