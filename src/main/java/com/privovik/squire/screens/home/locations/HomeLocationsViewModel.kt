/*
 * Runs HomeLocations' update function in an EffektViewModel. A new model starts from the default
 * state with two effects, the input subscription and the permission check. The second lambda
 * builds the start from a given state with only the input subscription. Each message goes through
 * update, which returns the next state and its effects, and every output to the parent leaves as a
 * NotifyParent effect.
 */
package com.privovik.squire.screens.home.locations

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.toUpd
import com.privovik.squire.screens.home.locations.HomeLocations.Effects
import com.privovik.squire.screens.home.locations.HomeLocations.Input
import com.privovik.squire.screens.home.locations.HomeLocations.Msg
import com.privovik.squire.screens.home.locations.HomeLocations.Output
import com.privovik.squire.screens.home.locations.HomeLocations.State
import javax.inject.Inject

/** The permission is checked first: the shops load near the device when it may be located. */
class HomeLocationsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: HomeLocations.Deps,
) : EffektViewModel<State, Msg, HomeLocations.Deps>(
    State().toUpd(setOf(Effects.SubscribeToInputs, Effects.CheckLocationPermission)),
    { state -> state.toUpd(setOf(Effects.SubscribeToInputs)) },
    ::update,
    deps,
    savedStateHandle,
)

private fun notify(output: Output): Effekt<HomeLocations.Deps, Msg> = Effects.NotifyParent(output)

/**
 * A pure function of message and state. LocationReceived keeps the filter's own location when the
 * device gave none, then loads the shops. A successful ShopsLoaded stores the filter the load
 * used, the title and the shops, with a null list turned into an empty one. A failure only turns a
 * null list into an empty one, which stops the spinner and keeps any shops already shown.
 * LocationsFilteredChanged replaces both the filter and the shops without a load. CheckPermissions
 * restarts the chain from the permission check.
 */
private fun update(msg: Msg, state: State): Upd<State, Effekt<HomeLocations.Deps, Msg>> = when (msg) {
    // Located: the shops near the device. Not located, the permission screen is shown once,
    // with the shops of the filter as it is behind it.
    is Msg.PermissionChecked -> when {
        // When the permission is granted, the location comes first; the shops load only after
        // LocationReceived.
        msg.isGranted -> state.toUpd(Effects.GetLastLocation)
        // Example: the first check, when denied, sets wasPermissionAsked, shows the permission
        // screen and loads. A later CheckPermissions that is still denied only loads.
        state.wasPermissionAsked -> state.toUpd(Effects.LoadShops(state.locationFilter))
        else -> state.copy(wasPermissionAsked = true)
            .toUpd(setOf(notify(Output.ShowLocationPermissions), Effects.LoadShops(state.locationFilter)))
    }

    is Msg.LocationReceived -> state.toUpd(Effects.LoadShops(state.locationFilter.copy(location = msg.location ?: state.locationFilter.location)))

    is Msg.ShopsLoaded -> when (val result = msg.result) {
        is Try.Success -> state.copy(locationFilter = msg.filter, title = result.value.title, shops = result.value.shops.orEmpty())
            .toUpd(notify(Output.LoadedLocations))
        is Try.Failure -> state.copy(shops = state.shops.orEmpty()).toUpd(notify(Output.LoadFailed(result.error)))
    }

    is Msg.InputReceived -> when (val input = msg.input) {
        is Input.LocationsFilteredChanged -> Upd(state.copy(locationFilter = input.locationFilter, shops = input.locations), emptySet())
        is Input.SetLocationFilterWithoutReloading -> Upd(state.copy(locationFilter = input.locationFilter), emptySet())
        is Input.ResetLoadedLogoPosition -> Upd(state.copy(isLogoPositionLoaded = false), emptySet())
        is Input.CheckPermissions -> state.toUpd(Effects.CheckLocationPermission)
    }

    is Msg.OnShopClicked -> state.toUpd(notify(Output.SelectShopForBooking(msg.shop)))
    is Msg.OnShowMoreClicked -> state.toUpd(notify(Output.ShowLocations))
    is Msg.OnSearchClicked -> state.toUpd(notify(Output.SearchLocations))
    is Msg.OnLookUpAppointmentClicked -> state.toUpd(notify(Output.LookUpAppointment))

    // The parent hears where the first shop's logo is once, until it asks again.
    is Msg.OnLogoPositioned ->
        if (state.isLogoPositionLoaded) Upd(state, emptySet())
        else state.copy(isLogoPositionLoaded = true).toUpd(notify(Output.LoadedLogoPosition(msg.point)))
}
