/*
 * Runs the location list's update loop over the contract in BookingChooseLocation. A new state
 * turns the map row on from the MapSearch flag, then starts listening for Inputs and loading the
 * shops for the default filter. A restored state listens again, but reloads only if it was saved
 * while still loading. update maps each Msg and the current state to the next state and effects,
 * reading the shops it already holds to turn a tapped id into the Output for the parent.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Effects
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Input
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Output
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.State

/** Loads the shops for the current filter and reports the shop picked. */
class BookingChooseLocationViewModel(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    // The map row shows where the MapSearch flag is on
    State(isMapEnabled = FeatureConfig.mapSearch.isEnabled(deps.configProvider)).let { Upd(it, setOf(Effects.SubscribeToInputs, Effects.LoadShops(it.locationFilter))) },
    { state -> Upd(state, setOfNotNull(Effects.SubscribeToInputs, Effects.LoadShops(state.locationFilter).takeIf { state.isLoading })) },
    ::update,
    deps,
    savedStateHandle,
)

private fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> {
    // Looks the id up among the shops of the last successful load; an id not among them gives
    // null, and each click case then returns the state unchanged with no effect.
    fun shop(id: String) = state.shops.firstOrNull { it.id == id }
    fun notify(output: Output) = Upd(state, setOf<Effekt<Deps, Msg>>(Effects.NotifyParent(output)))
    // Keeps the old shops in the state while the new ones load; only a ShopsLoaded for this same
    // filter replaces them.
    fun reload(filter: LocationFilter) =
        Upd(state.copy(locationFilter = filter, isLoading = true), setOf<Effekt<Deps, Msg>>(Effects.LoadShops(filter)))
    // For example, a load for filter A is running when FilterChanged(B) arrives; A's result then
    // fails msg.filter != state.locationFilter and is ignored, and isLoading stays true until B's
    // result lands.
    return when (msg) {
        // Of the click cases, only OnLocationClicked records selectedShop; the directions and
        // about cases report the shop without changing the state. Input.ShopSelected goes through
        // that same OnLocationClicked case, while Input.FilterChanged reloads and collapses the
        // search.
        Msg.OnBackClicked -> notify(Output.Back)
        is Msg.OnLocationClicked -> shop(msg.shopId)?.let { shop ->
            Upd(state.copy(selectedShop = shop), setOf(Effects.NotifyParent(Output.LocationSelected(shop))))
        } ?: Upd(state)
        is Msg.OnGetDirectionsClicked -> shop(msg.shopId)?.let { notify(Output.GetDirections(it)) } ?: Upd(state)
        is Msg.OnAboutLocationClicked -> shop(msg.shopId)?.let { notify(Output.AboutLocation(it)) } ?: Upd(state)
        // Nearby off drops the point; turning it on needs the device's location, which the parent asks for.
        Msg.OnNearbyToggled -> if (state.locationFilter.location != null) reload(state.locationFilter.copy(location = null))
        else Upd(state.copy(isLocationLoading = true), setOf(Effects.NotifyParent(Output.NearbyRequested)))
        Msg.OnSearchToggled -> Upd(state.copy(isSearchExpanded = !state.isSearchExpanded))
        // Closing the search with a place picked drops the place, reloads and collapses; without
        // one it only collapses. For example, with poi set and the search expanded, the new state
        // has poi null, isLoading true and isSearchExpanded false, with one LoadShops effect.
        Msg.OnSearchClosed -> if (state.locationFilter.poi != null) reload(state.locationFilter.copy(poi = null)).let { it.copy(state = it.state.copy(isSearchExpanded = false)) }
        else Upd(state.copy(isSearchExpanded = false))
        // A result for a filter no longer current is dropped.
        is Msg.ShopsLoaded -> if (msg.filter != state.locationFilter) Upd(state) else when (val result = msg.result) {
            is Try.Success -> {
                // A missing shop list counts as empty.
                val shops = result.value.shops.orEmpty()
                // searchResultCount is kept only while a place is searched: 3 shops with a poi
                // give 3, and without one give null. Success and failure both end isLoading and
                // isLocationLoading, and both publish to the map, a failure as an empty list.
                Upd(
                    state.copy(shops = shops, isLoading = false, isLocationLoading = false, searchResultCount = shops.size.takeIf { state.locationFilter.poi != null }),
                    setOf(Effects.PublishShops(shops))
                )
            }
            is Try.Failure -> Upd(
                state.copy(shops = emptyList(), isLoading = false, isLocationLoading = false),
                setOf(Effects.PublishShops(emptyList()))
            )
        }
        is Msg.InputReceived -> when (val input = msg.input) {
            is Input.FilterChanged -> reload(input.locationFilter).let { it.copy(state = it.state.copy(isSearchExpanded = false)) }
            is Input.ShopSelected -> update(Msg.OnLocationClicked(input.shopId), state)
        }
    }
}
