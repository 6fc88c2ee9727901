/*
 * Declares the contract of the flagship home's shop list: the state it saves, the messages its
 * update handles, the inputs other screens push into it through a shared flow, and the outputs it
 * reports to its parent. The effects run against Deps. They subscribe to the inputs, check the
 * location permission, read the device's last position, load shops for a filter and call the
 * parent listener. HomeLocationsViewModel chains them: the permission check leads to the location
 * read or straight to the shop load, and each effect answers with the message the next step needs.
 */
package com.privovik.squire.screens.home.locations

import android.content.Context
import android.location.LocationManager
import android.os.Parcelable
import com.privovik.common.Point
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.PermissionsManager
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.HomeShops
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.screens.permissions.FlagshipPermission
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/**
 * The flagship home's shops: those near the customer (the device's location once the permission
 * screen has let the app have it), a few of them with "show more" after them, each with its booking
 * button; the search and the appointment lookup above and below them.
 */
object HomeLocations {

    /**
     * Parcelable, so it fits in a Bundle. wasPermissionAsked keeps the permission screen to one
     * showing. isLogoPositionLoaded keeps the logo position to a single report until the parent
     * resets it.
     */
    @Parcelize
    data class State(
        val locationFilter: LocationFilter = LocationFilter(),
        val title: String? = null,
        /** Null while the first load runs. */
        val shops: List<Shop>? = null,
        val wasPermissionAsked: Boolean = false,
        val isLogoPositionLoaded: Boolean = false,
    ) : Parcelable

    sealed class Msg {
        data class PermissionChecked(val isGranted: Boolean) : Msg()
        data class LocationReceived(val location: LatLon?) : Msg()
        /**
         * Carries the filter the load used, so the state stores the filter that matches these
         * shops even if the filter changed while they loaded.
         */
        data class ShopsLoaded(val filter: LocationFilter, val result: Try<HomeShops>) : Msg()
        data class InputReceived(val input: Input) : Msg()
        data class OnShopClicked(val shop: Shop) : Msg()
        /**
         * Plain classes, not data classes, so every instance is distinct and no two clicks compare
         * equal.
         */
        class OnShowMoreClicked : Msg()
        class OnSearchClicked : Msg()
        class OnLookUpAppointmentClicked : Msg()
        data class OnLogoPositioned(val point: Point) : Msg()
    }

    sealed class Input {
        data class LocationsFilteredChanged(val locationFilter: LocationFilter, val locations: List<Shop>) : Input()
        data class SetLocationFilterWithoutReloading(val locationFilter: LocationFilter) : Input()
        data object ResetLoadedLogoPosition : Input()
        data object CheckPermissions : Input()
    }

    /**
     * Holds up to 16 inputs beyond what subscribers have taken. With no subscriber, an emitted
     * input is dropped, because the flow replays nothing.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 16)

    sealed class Output {
        data object LoadedLocations : Output()
        data class LoadFailed(val throwable: Throwable) : Output()
        data object SearchLocations : Output()
        data object LookUpAppointment : Output()
        data class LoadedLogoPosition(val point: Point) : Output()
        data class SelectShopForBooking(val shop: Shop) : Output()
        data object ShowLocationPermissions : Output()
        data object ShowLocations : Output()
    }

    interface ParentListener {
        fun onLocationsOutput(output: Output)
    }

    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.inputs.map { Msg.InputReceived(it) }
        })

        object CheckLocationPermission : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.PermissionChecked(deps.permissionsManager.isGranted(FlagshipPermission.LOCATION))
        })

        /** The device's latest known position, from any provider that has one. */
        object GetLastLocation : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            val manager = deps.context.getSystemService(LocationManager::class.java)!!
            // Asks each enabled provider for its last fix and keeps the newest by time. If no
            // provider has a fix, or a call throws (for example a SecurityException when the
            // permission is missing), the result is null.
            val location = runCatching { manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time } }.getOrNull()
            // Null means the position is unknown. The view model then keeps the filter's own
            // location.
            Msg.LocationReceived(location?.let { LatLon(it.latitude, it.longitude) })
        })

        data class LoadShops(val filter: LocationFilter) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.ShopsLoaded(filter, deps.shopsRepository.getHomeShops(filter, seed = 0))
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onLocationsOutput(output)
        })
    }

    class Deps(
        val context: Context,
        val shopsRepository: ShopsRepository,
        val permissionsManager: PermissionsManager,
        val parentListener: ParentListener,
        val inputs: Inputs,
    )
}
