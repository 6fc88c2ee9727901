/*
 * Runs a booking map screen as a pure update loop in which each message and the current state
 * yield a new state plus a set of effects, and some effects feed further messages back. Both a
 * fresh start and a restore issue the same three subscriptions (shop updates, inputs,
 * location-info outputs), which is how later messages arrive. Expanding the map is a handshake
 * with a global parent: a click or a map move while minimized asks the parent to re-host the map,
 * and the parent answers with an ExpandMapInNewParent input carrying this map's id. After every
 * message, a shared final step compares the expansion and selection before and after, and tells
 * the location-info child screen which shop to show. The search-this-area button moves between
 * Hidden, Visible.Idle and Visible.Processing as the map moves and shops reload, while
 * HiddenAlways never leaves that state.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.event.Event
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.fold
import com.privovik.common.utils.AssertionException
import com.privovik.features.permissions.PermissionState
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.plusEffects
import com.privovik.mvu.v2.withEffect
import com.privovik.mvu.v2.withEffects
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Effects
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.GlobalOutput
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Input
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Output
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.SearchThisAreaState
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.State
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.State.PermissionRequestState
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo
import com.privovik.squire.screens.permissions.FlagshipPermission
import java.util.UUID
import javax.inject.Inject
import reporting.ErrorReporter

/**
 * The initial state is built once at construction from the injected args and the permission
 * manager; update is the single reducer for every message.
 */
class BookingMapViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    initialUpd = run {
        val args = deps.args
        val permissionsManager = deps.permissionsManager

        /**
         * A random id identifies this instance; it is sent as the initiator to the global parent
         * and compared on ExpandMapInNewParent, so a map ignores expansion answers meant for
         * another map.
         */
        val id = UUID.randomUUID().toString()
        val appearanceState = State.AppearanceState.Minimized
        /**
         * AllShops starts at Hidden so the button can appear once the map moves; JustOneShop uses
         * HiddenAlways, which no message in update ever changes.
         */
        val searchThisAreaState = when (args) {
            is BookingMapArgs.AllShops -> SearchThisAreaState.Hidden
            is BookingMapArgs.JustOneShop -> SearchThisAreaState.HiddenAlways
        }
        /**
         * The permission is read once here; afterwards only the third branch of the
         * UserGeoLocationChanged fold changes the flag, and it only ever sets it to true.
         */
        val isLocationPermissionGranted = permissionsManager
            .checkPermissionState(FlagshipPermission.LOCATION) == PermissionState.GRANTED

        val state = State(
            id = id,
            args = args,
            appearanceState = appearanceState,
            isLocationPermissionGranted = isLocationPermissionGranted,
            searchThisAreaState = searchThisAreaState,
        )

        /**
         * A restored state gets no initial effects of its own, so restore issues the same three
         * subscriptions again to keep messages flowing.
         */
        Upd(
            state,
            setOf(
                Effects.SubscribeToShopsUpdate,
                Effects.SubscribeToInputs,
                Effects.SubscribeToLocationInfoOutputs
            ),
        )
    },
    restore = { state ->
        state.withEffects(
            setOf(
                Effects.SubscribeToShopsUpdate,
                Effects.SubscribeToInputs,
                Effects.SubscribeToLocationInfoOutputs
            )
        )
    },
    update = { msg, state ->
        val noEffects = emptySet<Effekt<Deps, Msg>>()
        val wasExpanded = state.appearanceState is State.AppearanceState.Expanded

        val upd = when (msg) {
            is Msg.HandleInput -> when (val input = msg.input) {
                is Input.ExpandMapInNewParent -> if (state.id == input.initiator) {
                    // The input is valid only after this map asked for it, through OnMapClicked
                    // (ExpandingRequested) or OnMapMoveFinished (PreloadingSnapshotsRequested).
                    // Any other state is reported and left unchanged.
                    if (state.appearanceState !is State.AppearanceState.ExpandingRequested
                        && state.appearanceState !is State.AppearanceState.PreloadingSnapshotsRequested
                    ) {
                        ErrorReporter.report(AssertionException("Failed requirement"))

                        Upd(state, noEffects)
                    } else {
                        val parentView = input.parent
                        // The expansion path moves to Expanding in the new parent and keeps the
                        // outputs captured at click time. It resets the selection to the single
                        // shop for JustOneShop or to none for AllShops, and resets
                        // search-this-area to its initial value.
                        if (state.appearanceState is State.AppearanceState.ExpandingRequested) {
                            Upd(
                                state.copy(
                                    appearanceState = State.AppearanceState.Expanding(
                                        onMapMoveFinishedOutputs = state.appearanceState.onMapMoveFinishedOutputs,
                                        parentView = Event(parentView),
                                    ),
                                    selectedShop = when (val args = state.args) {
                                        is BookingMapArgs.AllShops -> null
                                        is BookingMapArgs.JustOneShop -> args.shop
                                    },
                                    searchThisAreaState = when (state.args) {
                                        is BookingMapArgs.AllShops -> SearchThisAreaState.Hidden
                                        is BookingMapArgs.JustOneShop -> SearchThisAreaState.HiddenAlways
                                    },
                                ),
                                noEffects,
                            )
                        } else {
                            // The snapshot path only preloads in the new parent;
                            // OnSnapshotsPreloaded then returns the map to Minimized without
                            // expanding it.
                            Upd(
                                state.copy(
                                    appearanceState = State.AppearanceState.PreloadingSnapshots(
                                        parentView = Event(parentView),
                                    ),
                                ),
                                noEffects,
                            )
                        }
                    }
                } else {
                    // The initiator id belongs to a different map instance, so this one does
                    // nothing.
                    Upd(state, noEffects)
                }

                is Input.CheckPermissions -> when (state.permissionRequestState) {
                    // CheckPermissions acts only if this map started a request (InProgress). It
                    // then returns to Idle and fetches the last location with tryPrompt = false,
                    // so the user is not prompted a second time.
                    PermissionRequestState.Idle -> Upd(state, noEffects)

                    PermissionRequestState.InProgress -> state.copy(
                        permissionRequestState = PermissionRequestState.Idle,
                    ).withEffect(
                        Effects.GetLastGeoLocation(tryPrompt = false),
                    )
                }
            }

            is Msg.OnMapClicked -> when (state.appearanceState) {
                is State.AppearanceState.Minimized -> {
                    // This is the first step of the expansion handshake: store the click's outputs
                    // for later states and ask the global parent to move the map into an expanded
                    // container, tagged with this id.
                    state.copy(
                        appearanceState = State.AppearanceState.ExpandingRequested(
                            onMapMoveFinishedOutputs = msg.onMapMoveFinishedOutputs,
                        ),
                    ).withEffect(
                        Effects.NotifyGlobalParent(
                            output = GlobalOutput.ChangeFragmentContainerToExpandMap(
                                initiator = state.id,
                            ),
                        ),
                    )
                }

                is State.AppearanceState.Expanded -> {
                    // Clicking an already expanded map clears the selection; the final step then
                    // sends a null shop to the child screen.
                    Upd(
                        state.copy(
                            selectedShop = null,
                        ),
                        noEffects,
                    )
                }

                else -> Upd(state, noEffects)
            }

            is Msg.OnMapMoveFinished -> if (state.appearanceState is State.AppearanceState.Minimized) {
                // A map move while minimized starts snapshot preloading through the same parent
                // handshake; a move in any other state is ignored.
                state.copy(
                    appearanceState = State.AppearanceState.PreloadingSnapshotsRequested,
                ).withEffect(
                    Effects.NotifyGlobalParent(
                        output = GlobalOutput.ChangeFragmentContainerToExpandMap(
                            initiator = state.id,
                        ),
                    ),
                )
            } else {
                // Any state other than Minimized leaves the map move without effect.
                Upd(state, noEffects)
            }

            is Msg.OnSnapshotsPreloaded -> if (state.appearanceState is State.AppearanceState.PreloadingSnapshots) {
                // Only a map that is in PreloadingSnapshots goes back to Minimized; a late or
                // duplicate message is ignored.
                Upd(
                    state.copy(
                        appearanceState = State.AppearanceState.Minimized,
                    ),
                    noEffects,
                )
            } else {
                Upd(state, noEffects)
            }

            is Msg.OnMapExpanded -> if (state.appearanceState is State.AppearanceState.Expanding) {
                // Expanding becomes Expanded with the stored outputs. Because wasExpanded is false
                // here, the final step always sends the current selection to the child, even when
                // it did not change.
                Upd(
                    state.copy(
                        appearanceState = State.AppearanceState.Expanded(
                            onMapMoveFinishedOutputs = state.appearanceState.onMapMoveFinishedOutputs,
                        ),
                    ),
                    noEffects,
                )
            } else {
                // OnMapExpanded arriving out of order is reported with the current state, and
                // nothing changes.
                ErrorReporter.report(
                    AssertionException("OnMapExpanded but appearanceState is ${state.appearanceState}")
                )

                Upd(state, noEffects)
            }

            is Msg.OnMapMinimized -> if (state.appearanceState is State.AppearanceState.Minimizing) {
                // Only the Minimizing state completes to Minimized; any other state is reported.
                Upd(
                    state.copy(
                        appearanceState = State.AppearanceState.Minimized,
                    ),
                    noEffects,
                )
            } else {
                ErrorReporter.report(AssertionException("Failed requirement"))

                Upd(state, noEffects)
            }

            is Msg.OnBackClicked -> BookingMap.minimize(state)

            is Msg.OnMapPositionChanged -> if (state.searchThisAreaState is SearchThisAreaState.HiddenAlways) {
                // HiddenAlways ignores map moves. Hidden and Idle both switch to Idle with the
                // latest bounds, and Processing ignores moves so that the bounds being searched
                // stay fixed.
                Upd(state, noEffects)
            } else if (state.searchThisAreaState is SearchThisAreaState.Hidden) {
                Upd(
                    state.copy(
                        searchThisAreaState = SearchThisAreaState.Visible.Idle(boundsCoordinates = msg.position),
                    ),
                    noEffects,
                )
            } else if (state.searchThisAreaState is SearchThisAreaState.Visible.Idle) {
                Upd(
                    state.copy(
                        searchThisAreaState = SearchThisAreaState.Visible.Idle(boundsCoordinates = msg.position),
                    ),
                    noEffects,
                )
            } else {
                Upd(state, noEffects)
            }

            is Msg.FocusOnShop -> Upd(
                state.copy(
                    selectedShop = msg.shop,
                ),
                noEffects,
            )

            is Msg.OnShopsChanged -> if (msg.shops.error != null) {
                // On a load error the previous shops and selection are kept as they are.
                Upd(state, noEffects)
            } else {
                // Null content counts as an empty list, which also clears any selection.
                val shops = msg.shops.content ?: emptyList()
                // The selection is looked up again by id in the new list, so it points at the
                // fresh shop object. If no shop in the list has that id, the selection becomes
                // null.
                val selectedShop = shops
                    .firstOrNull { it.id == state.selectedShop?.id }

                val stateWithShopUpd = state.copy(
                    shops = shops,
                    selectedShop = selectedShop,
                )

                // Any successful load hides a visible button. Only Processing, meaning the result
                // of search-this-area, also checks the selection against the searched area.
                when (val searchThisAreaState = state.searchThisAreaState) {
                    is SearchThisAreaState.Hidden -> Upd(stateWithShopUpd, noEffects)

                    is SearchThisAreaState.HiddenAlways -> Upd(stateWithShopUpd, noEffects)

                    is SearchThisAreaState.Visible.Idle -> Upd(
                        stateWithShopUpd.copy(
                            searchThisAreaState = SearchThisAreaState.Hidden,
                        ),
                        noEffects,
                    )

                    is SearchThisAreaState.Visible.Processing -> {
                        // geoLocation holds the visibleBounds captured when the button was
                        // clicked; the loaded shops were filtered by boundsCoordinates instead.
                        val currentBoundsCoordinates = searchThisAreaState.geoLocation

                        val selectedShopWithRuntimeInfo = stateWithShopUpd.shops
                            .firstOrNull { it.id == state.selectedShop?.id }

                        val selectedShopCoordinates = selectedShopWithRuntimeInfo?.location

                        // Долгота границ может переходить через антимеридиан
                        val shopIntersection = if (selectedShopCoordinates == null) {
                            // A selected shop with no location counts as outside the area below,
                            // because a null result is not true.
                            null
                        } else {
                            (currentBoundsCoordinates.southWest.latitude <= selectedShopCoordinates.latitude)
                                    && (selectedShopCoordinates.latitude <= currentBoundsCoordinates.northEast.latitude)
                                    && (
                                    if (currentBoundsCoordinates.southWest.longitude <= currentBoundsCoordinates.northEast.longitude) {
                                        (currentBoundsCoordinates.southWest.longitude <= selectedShopCoordinates.longitude) && (selectedShopCoordinates.longitude <= currentBoundsCoordinates.northEast.longitude)
                                    } else {
                                        (currentBoundsCoordinates.southWest.longitude <= selectedShopCoordinates.longitude) || (selectedShopCoordinates.longitude <= currentBoundsCoordinates.northEast.longitude)
                                    }
                                    )
                        }

                        // Latitude must lie between southWest and northEast. When southWest
                        // longitude is greater than northEast longitude, the box crosses the
                        // antimeridian and a match on either side is enough. For example, with
                        // longitudes 170 to -170, a shop at 175 passes (170 <= 175), a shop at
                        // -175 passes (-175 <= -170), and a shop at 0 fails both.
                        if (shopIntersection == true) {
                            Upd(
                                stateWithShopUpd.copy(
                                    searchThisAreaState = SearchThisAreaState.Hidden,
                                    selectedShop = selectedShopWithRuntimeInfo,
                                ),
                                noEffects,
                            )
                        } else {
                            // A shop outside the searched area, or one without coordinates, is
                            // deselected.
                            Upd(
                                stateWithShopUpd.copy(
                                    searchThisAreaState = SearchThisAreaState.Hidden,
                                    selectedShop = null,
                                ),
                                noEffects,
                            )
                        }
                    }
                }
            }

            is Msg.OnSearchThisAreaClicked -> if (state.searchThisAreaState !is SearchThisAreaState.Visible) {
                // The click requires Visible.Idle. Hidden and HiddenAlways are reported and
                // ignored, and so is Processing, so repeated clicks cannot start a second load.
                // The valid path clears the selection, loads shops filtered by the stored bounds
                // and tells the parent that the location filter was reset.
                ErrorReporter.report(AssertionException("Failed requirement"))
                Upd(state, noEffects)
            } else if (state.searchThisAreaState !is SearchThisAreaState.Visible.Idle) {
                ErrorReporter.report(AssertionException("Failed requirement"))
                Upd(state, noEffects)
            } else Upd(
                state.copy(
                    selectedShop = null,
                    searchThisAreaState = SearchThisAreaState.Visible.Processing(
                        boundsCoordinates = state.searchThisAreaState.boundsCoordinates,
                        geoLocation = msg.visibleBounds,
                    ),
                ),
                setOf(
                    Effects.LoadShops(
                        filter = LocationFilter(
                            latLonBounds = state.searchThisAreaState.boundsCoordinates,
                        ),
                    ),
                    Effects.NotifyParent(
                        output = Output.LocationFilterReset,
                    ),
                ),
            )

            is Msg.OnFocusOnUserLocationClicked -> state.withEffect(
                Effects.GetLastGeoLocation(),
            )

            is Msg.UserGeoLocationChanged -> msg.geoLocation.fold(
                { Upd(state, noEffects) },
                { Upd(state, noEffects) },
                {
                    // Only the third fold branch marks the permission as granted; the other two
                    // leave the state unchanged.
                    Upd(
                        state.copy(
                            isLocationPermissionGranted = true,
                        ),
                        noEffects,
                    )
                },
            )

            is Msg.HandleLocationInfoOutput -> when (state.appearanceState) {
                is State.AppearanceState.Expanded -> when (val output = msg.output) {
                    is BookingMapLocationInfo.Output.OnLocationSelected -> if (state.args is BookingMapArgs.AllShops) {
                        // For AllShops, choosing a location minimizes the map and notifies the
                        // parent after a 400 ms delay. Child outputs are ignored unless the map is
                        // Expanded.
                        BookingMap.minimize(state).plusEffects(
                            setOf(
                                Effects.NotifyParent(
                                    output = Output.OnLocationSelected(output.location),
                                    delayBeforeEmittingMillis = 400L,
                                ),
                            )
                        )
                    } else {
                        // For JustOneShop, the map slides down instead of minimizing, and the
                        // parent is notified with no delay.
                        Upd(
                            state.copy(
                                appearanceState = State.AppearanceState.SlidingDown,
                            ),
                            setOf(
                                Effects.NotifyParent(
                                    output = Output.OnLocationSelected(output.location),
                                    delayBeforeEmittingMillis = 0L,
                                ),
                            ),
                        )
                    }
                }

                else -> Upd(state, noEffects)
            }

            is Msg.RequestPermissionForFocusOnUser -> if (state.permissionRequestState
                == PermissionRequestState.Idle
            ) {
                // Only one permission request can run at a time: Idle moves to InProgress and asks
                // the global parent to show the permission screen, and a later CheckPermissions
                // input finishes the request.
                state.copy(
                    permissionRequestState = PermissionRequestState.InProgress,
                ).withEffect(
                    Effects.NotifyGlobalParent(
                        output = GlobalOutput.ShowLocationPermissions,
                    ),
                )
            } else {
                // A request made while one is already in progress is ignored.
                Upd(state, noEffects)
            }
        }

        val updState = upd.state

        // Для раскрытой карты сообщаем дочернему экрану информации о локации выбранный магазин
        val expansionEffects = if (updState.appearanceState
            is State.AppearanceState.Expanded
        ) {
            // The final step runs after every message and compares the state before and after
            // against the new appearance.
            val nowWithSelectedItem = updState.selectedShop

            // The shop is sent when the selection changed by equality or when the map has just
            // become expanded; a null shop is sent as well.
            if (state.selectedShop != nowWithSelectedItem
                || wasExpanded.not()
            ) {
                setOf(
                    Effects.ChangeShopInLocationInfoChildScreen(
                        shop = nowWithSelectedItem,
                    )
                )
            } else {
                // If the map was already expanded and the selection is unchanged, nothing is sent
                // again, which avoids repeat pushes to the child.
                noEffects
            }
        } else if (wasExpanded
            && updState.appearanceState !is State.AppearanceState.Expanded
        ) {
            // Коллапсируем только в случае, если до этого была раскрыта карта
            setOf(
                Effects.ChangeShopInLocationInfoChildScreen(
                    shop = null,
                )
            )
        } else {
            // If the map was not expanded before or after the message, the child screen is left
            // alone.
            noEffects
        }

        upd.plusEffects(expansionEffects)
    },
    deps = deps,
    savedStateHandle = savedStateHandle,
)
