package com.privovik.squire.screens.home.locations

import android.graphics.Point
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The flagship home's list of locations. Only what its parent (HomeMainFlow) sends and hears is
 * written here; its view model and fragment are not in the tree.
 */
object HomeLocations {

    sealed class Input {
        data class LocationsFilteredChanged(val locationFilter: LocationFilter, val locations: List<Shop>) : Input()
        data class SetLocationFilterWithoutReloading(val locationFilter: LocationFilter) : Input()
        data object ResetLoadedLogoPosition : Input()
        data object CheckPermissions : Input()
    }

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
}
