/*
 * Builds the AdapterDelegates view-binding delegates for the five row types of the location list,
 * each from its own view binder, predicate, creator and holder binder, with the list's items typed
 * as Any. Only the shop row and the nearby-and-search row take callbacks; the map row takes a
 * fragment manager for its binder, and the two loading delegates need nothing. In the nearby row,
 * the cancel-search callback reaches the binder as onInfoClick.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.fragment.app.FragmentManager
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squire.databinding.ItemBookingChooseLocationBinding
import com.privovik.squire.databinding.ItemBookingChooseLocationLoadingBinding
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding
import com.privovik.squire.databinding.ItemBookingChooseLocationMapLoadingBinding
import com.privovik.squire.databinding.ItemBookingChooseLocationNearbySearchBinding

/** Shop rows; each callback gets the shop's id. */
fun bookingChooseLocationListItemDelegate(
    onLocationClick: (String) -> Unit,
    onGetDirectionsClick: (String) -> Unit,
    onAboutLocationClick: (String) -> Unit,
) = adapterDelegateViewBinding<BookingChooseLocationListItem, Any, ItemBookingChooseLocationBinding>(
    BookingChooseLocationListItemViewBinder,
    BookingChooseLocationListItemPredicate,
    BookingChooseLocationListItemCreator,
    BookingChooseLocationListItemBinder(
        { onLocationClick(it.id) },
        { onGetDirectionsClick(it.id) },
        { onAboutLocationClick(it.id) },
    ),
)

/**
 * The placeholder row shown while the shops load; it takes no callbacks.
 */
fun bookingChooseLocationLoading() =
    adapterDelegateViewBinding<BookingChooseLocationLoadingListItem, Any, ItemBookingChooseLocationLoadingBinding>(
        BookingChooseLocationLoadingViewBinder,
        BookingChooseLocationLoadingPredicate,
        BookingChooseLocationLoadingCreator,
        BookingChooseLocationLoadingHolderBinder,
    )

/** The nearby and search row; a tap beside the buttons closes the search. */
fun bookingChooseLocationNearbyAndSearchListItemDelegate(
    onNearbyToggleClick: () -> Unit,
    onSearchClick: () -> Unit,
    onCancelSearchClick: () -> Unit,
) = adapterDelegateViewBinding<BookingChooseLocationNearbyAndSearchListItem, Any, ItemBookingChooseLocationNearbySearchBinding>(
    BookingChooseLocationNearbyViewBinder,
    BookingChooseLocationNearbyPredicate,
    BookingChooseLocationNearbyCreator,
    BookingChooseLocationNearbyBinder(
        onSearchClick = onSearchClick,
        onNearbyClick = onNearbyToggleClick,
        onInfoClick = onCancelSearchClick,
    ),
)

/**
 * Takes the child fragment manager of the fragment that builds the list, and its binder gets that
 * same instance.
 */
fun bookingChooseLocationMapItemDelegate(childFragmentManager: FragmentManager) =
    adapterDelegateViewBinding<BookingChooseLocationMapListItem, Any, ItemBookingChooseLocationMapBinding>(
        BookingChooseLocationMapItemViewBinder,
        BookingChooseLocationMapItemPredicate,
        BookingChooseLocationMapItemCreator,
        BookingChooseLocationMapItemBinder(childFragmentManager),
    )

/**
 * The map row's placeholder, with no callbacks, like the shop loading row.
 */
fun bookingChooseLocationMapLoading() =
    adapterDelegateViewBinding<BookingChooseLocationMapLoadingListItem, Any, ItemBookingChooseLocationMapLoadingBinding>(
        BookingChooseLocationMapLoadingViewBinder,
        BookingChooseLocationMapLoadingPredicate,
        BookingChooseLocationMapLoadingCreator,
        BookingChooseLocationMapLoadingHolderBinder,
    )
