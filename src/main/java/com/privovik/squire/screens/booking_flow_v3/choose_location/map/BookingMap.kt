/*
 * Declares the contract of the booking map's update loop: a Parcelable State, the Msgs the
 * fragment and the effects send, the Inputs other screens push, the Outputs sent to the flow, and
 * the effects. The shops come from the location list's ChooseLocationShops, or from the single
 * shop in the args. LoadShops emits FilterChanged into the list's Inputs, so the list reloads and
 * its published shops come back through that same subscription. The location-info sheet is driven
 * through its own Inputs and Outputs. The device's place is read by GetLastGeoLocation and shared
 * through UserLocations. minimize acts only on an Expanded or Expanding map.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.Parcelable
import androidx.annotation.IdRes
import com.privovik.common.event.Event
import com.privovik.common.trymonad.Lce
import com.privovik.features.permissions.PermissionsManager
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.common.LatLonBounds
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo
import com.privovik.squire.screens.permissions.FlagshipPermission
import com.privovik.features.permissions.AndroidPermissionsManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/**
 * The map of the location step: minimized in the list (or about a location), expanded over the flow
 * once tapped, where a shop tapped shows in its location-info sheet and is chosen there.
 */
object BookingMap {

    /** The view a map expands into, by its id in the activity. */
    @Parcelize
    data class MapParent(@IdRes val containerId: Int) : Parcelable

    /**
     * Parcelable as a whole, so every Output, Shop and bounds value kept inside it is Parcelable
     * too.
     */
    @Parcelize
    data class State(
        val id: String,
        val args: BookingMapArgs,
        val appearanceState: AppearanceState,
        val isLocationPermissionGranted: Boolean,
        val searchThisAreaState: SearchThisAreaState,
        val permissionRequestState: PermissionRequestState = PermissionRequestState.Idle,
        val selectedShop: Shop? = null,
        val shops: List<Shop> = emptyList(),
    ) : Parcelable {

        /**
         * The fragment acts on four of these states. Expanding moves its view into the parent and
         * dispatches OnMapExpanded. PreloadingSnapshots waits for the map to load and take a
         * snapshot, then dispatches OnSnapshotsPreloaded. Minimizing moves the view home and
         * dispatches OnMapMinimized, and SlidingDown moves it home without sending any Msg. Only
         * Expanded enables gestures and the expanded controls.
         */
        sealed class AppearanceState : Parcelable {
            @Parcelize data object Minimized : AppearanceState()
            @Parcelize data class ExpandingRequested(val onMapMoveFinishedOutputs: List<Output>) : AppearanceState()
            /**
             * parentView is an Event, so the fragment moves the view once even when the same state
             * renders again.
             */
            @Parcelize data class Expanding(val onMapMoveFinishedOutputs: List<Output>, val parentView: Event<MapParent>) : AppearanceState()
            @Parcelize data class Expanded(val onMapMoveFinishedOutputs: List<Output>) : AppearanceState()
            @Parcelize data object Minimizing : AppearanceState()
            @Parcelize data object PreloadingSnapshotsRequested : AppearanceState()
            @Parcelize data class PreloadingSnapshots(val parentView: Event<MapParent>) : AppearanceState()
            @Parcelize data object SlidingDown : AppearanceState()
        }

        enum class PermissionRequestState { Idle, InProgress }
    }

    /** "Search this area": hidden until the map moves (always for one shop), then searching the bounds. */
    sealed class SearchThisAreaState : Parcelable {
        @Parcelize data object Hidden : SearchThisAreaState()
        @Parcelize data object HiddenAlways : SearchThisAreaState()
        /**
         * In the fragment, only Visible.Idle on an expanded map shows the button.
         */
        sealed class Visible : SearchThisAreaState() {
            @Parcelize data class Idle(val boundsCoordinates: LatLonBounds) : Visible()
            @Parcelize data class Processing(val boundsCoordinates: LatLonBounds, val geoLocation: LatLonBounds) : Visible()
        }
    }

    /**
     * The fragment sends the tap, camera and appearance Msgs; OnShopsChanged,
     * UserGeoLocationChanged, RequestPermissionForFocusOnUser, HandleInput and
     * HandleLocationInfoOutput come from the effects below.
     */
    sealed class Msg {
        data class HandleInput(val input: Input) : Msg()
        data class OnMapClicked(val onMapMoveFinishedOutputs: List<Output> = emptyList()) : Msg()
        /**
         * Sent on each camera idle, right before OnMapPositionChanged with the visible bounds.
         */
        data object OnMapMoveFinished : Msg()
        data object OnSnapshotsPreloaded : Msg()
        data object OnMapExpanded : Msg()
        data object OnMapMinimized : Msg()
        data object OnBackClicked : Msg()
        data class OnMapPositionChanged(val position: LatLonBounds) : Msg()
        data class FocusOnShop(val shop: Shop?) : Msg()
        data class OnShopsChanged(val shops: Lce<List<Shop>>) : Msg()
        data class OnSearchThisAreaClicked(val visibleBounds: LatLonBounds) : Msg()
        data object OnFocusOnUserLocationClicked : Msg()
        data class UserGeoLocationChanged(val geoLocation: Lce<LatLon>) : Msg()
        data class HandleLocationInfoOutput(val output: BookingMapLocationInfo.Output) : Msg()
        data object RequestPermissionForFocusOnUser : Msg()
    }

    sealed class Input {
        /** The map [initiator] asked for may expand (or preload its snapshots) into [parent]. */
        data class ExpandMapInNewParent(val initiator: String, val parent: MapParent) : Input()
        /** The permission screen closed: the location is read again. */
        data object CheckPermissions : Input()
    }

    /**
     * Buffered like the list's Inputs: an Input is lost when nothing collects, and 16 are buffered
     * before emit suspends.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 16)

    /**
     * Parcelable because AppearanceState keeps lists of Outputs inside the saved State.
     */
    sealed class Output : Parcelable {
        @Parcelize data class OnLocationSelected(val location: Shop) : Output()
        @Parcelize data object LocationFilterReset : Output()
    }

    /**
     * Implemented by BookingChooseLocationFlowViewModel, which dispatches each output as
     * Msg.MapOutput; GlobalParentListener outputs likewise become Msg.MapGlobalOutput.
     */
    interface ParentListener {
        fun onBookingMapOutput(output: Output)
    }

    /** What the map asks of the whole booking flow. */
    sealed class GlobalOutput {
        data object ShowLocationPermissions : GlobalOutput()
        data class ChangeFragmentContainerToExpandMap(val initiator: String) : GlobalOutput()
    }

    interface GlobalParentListener {
        fun onBookingMapGlobalOutput(output: GlobalOutput)
    }

    /** The device's place, shared by a map and its location-info sheet. */
    class UserLocations : MutableStateFlow<LatLon?> by MutableStateFlow(null)

    /** An expanded map goes back to its place. */
    fun minimize(state: State): Upd<State, Effekt<Deps, Msg>> = when (state.appearanceState) {
        is State.AppearanceState.Expanded, is State.AppearanceState.Expanding -> Upd(state.copy(appearanceState = State.AppearanceState.Minimizing))
        else -> Upd(state)
    }

    object Effects {
        /** The list's shops, or the one shop. */
        object SubscribeToShopsUpdate : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            when (val args = deps.args) {
                // ChooseLocationShops is a StateFlow, so the current list arrives first, then each
                // changed one; JustOneShop emits once and completes.
                BookingMapArgs.AllShops -> deps.chooseLocationShops.map { Msg.OnShopsChanged(Lce.content(it)) }
                is BookingMapArgs.JustOneShop -> flowOf(Msg.OnShopsChanged(Lce.content(listOf(args.shop))))
            }
        })

        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.HandleInput(it) } })

        object SubscribeToLocationInfoOutputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.locationInfoOutputs.map { Msg.HandleLocationInfoOutput(it) }
        })

        data class NotifyGlobalParent(val output: GlobalOutput) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.globalParentListener.onBookingMapGlobalOutput(output) })

        /**
         * With the default of 0, delay returns at once; a positive value holds the output back
         * that long inside the effect's coroutine.
         */
        data class NotifyParent(val output: Output, val delayBeforeEmittingMillis: Long = 0L) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            delay(delayBeforeEmittingMillis)
            deps.parentListener.onBookingMapOutput(output)
        })

        /** The list loads the shops for [filter]; the map gets them as the list's shops. */
        data class LoadShops(val filter: LocationFilter) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.chooseLocationInputs.emit(BookingChooseLocation.Input.FilterChanged(filter))
        })

        /** The device's last known place; without the permission, asks for it when [tryPrompt]. */
        data class GetLastGeoLocation(val tryPrompt: Boolean = true) : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            flow {
                // Without the permission, tryPrompt decides between asking for it through
                // RequestPermissionForFocusOnUser and ending with no Msg at all.
                if (!deps.permissionsManager.isGranted(FlagshipPermission.LOCATION)) {
                    if (tryPrompt) emit(Msg.RequestPermissionForFocusOnUser)
                } else {
                    // With the permission, the loop first hears loading, then content, or an error
                    // when no provider has a last place.
                    emit(Msg.UserGeoLocationChanged(Lce.loading()))
                    val location = deps.application.lastKnownLatLon()
                    // Written before the Msg, even when null; the fragment's collector animates to
                    // each non-null place at zoom 14 and skips null.
                    deps.userLocations.value = location
                    emit(Msg.UserGeoLocationChanged(location?.let { Lce.content(it) } ?: Lce.error(IllegalStateException("No location yet"))))
                }
            }
        })

        /**
         * A null shop clears the sheet with ClearShop instead of sending ChangeShop.
         */
        data class ChangeShopInLocationInfoChildScreen(val shop: Shop?) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.locationInfoInputs.emit(shop?.let { BookingMapLocationInfo.Input.ChangeShop(it) } ?: BookingMapLocationInfo.Input.ClearShop)
        })
    }

    class Deps(
        val args: BookingMapArgs,
        val permissionsManager: PermissionsManager,
        val inputs: Inputs,
        val parentListener: ParentListener,
        val globalParentListener: GlobalParentListener,
        val chooseLocationShops: BookingChooseLocation.ChooseLocationShops,
        val chooseLocationInputs: BookingChooseLocation.Inputs,
        val locationInfoInputs: BookingMapLocationInfo.Inputs,
        val locationInfoOutputs: BookingMapLocationInfo.Outputs,
        val userLocations: UserLocations,
        val application: Application,
    )
}

/**
 * Builds Deps for the scope: each it.get() fills the constructor parameter in its position, and
 * the permissions manager is an AndroidPermissionsManager around the instance fetched for it, so a
 * parameter added to Deps needs a matching argument here.
 */
class `BookingMap$Deps__Factory` : BookingFactory<BookingMap.Deps>({
    BookingMap.Deps(
        it.get(), AndroidPermissionsManager(it.get()), it.get(), it.get(), it.get(), it.get(), it.get(), it.get(), it.get(), it.get(), it.get(),
    )
})

/** The device's last known place (network or GPS), null without one or without the permission. */
@SuppressLint("MissingPermission")
fun Context.lastKnownLatLon(): LatLon? = try {
    val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // getProviders(true) lists only enabled providers, and the first with a last known fix wins.
    // For example, with two enabled providers where the first has no fix and the second has one,
    // the second's latitude and longitude are returned.
    manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }?.let { LatLon(it.latitude, it.longitude) }
} catch (e: SecurityException) {
    // Reading without the location permission throws SecurityException, which gives null, the same
    // as having no fix.
    null
}
