/*
 * Declares the contract of the location list's update loop: its saved State, the Msgs the view and
 * the effects send, and the effects that reach the repository and the rest of the flow. Data comes
 * in two ways: the view's taps become Msgs, and other screens push Input values into the shared
 * Inputs flow, which SubscribeToInputs turns into Msg.InputReceived. Data also goes out two ways:
 * the loaded shops are written to ChooseLocationShops for the map, and the user's choices go to
 * the ParentListener as Output through NotifyParent.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.os.Parcelable
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.HomeShops
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/**
 * The booking flow's first screen: the shops to book at (those of the brand, or near the place
 * searched), the nearby and search toggles and the map row.
 */
object BookingChooseLocation {

    /**
     * Parcelable so the loop can keep it in the SavedStateHandle; isLoading starts true, so a
     * fresh state is one whose shops still have to be loaded.
     */
    @Parcelize
    data class State(
        val locationFilter: LocationFilter = LocationFilter(),
        val isLoading: Boolean = true,
        val isLocationLoading: Boolean = false,
        val shops: List<Shop> = emptyList(),
        val selectedShop: Shop? = null,
        val isSearchExpanded: Boolean = false,
        val isSearchAlwaysVisible: Boolean = false,
        val searchResultCount: Int? = null,
        val isMapEnabled: Boolean = false,
    ) : Parcelable {
        val shopCount: Int get() = shops.size
    }

    sealed class Msg {
        data object OnBackClicked : Msg()
        data class OnLocationClicked(val shopId: String) : Msg()
        data class OnGetDirectionsClicked(val shopId: String) : Msg()
        data class OnAboutLocationClicked(val shopId: String) : Msg()
        data object OnNearbyToggled : Msg()
        data object OnSearchToggled : Msg()
        data object OnSearchClosed : Msg()
        /**
         * Carries the filter it was loaded for, so a result that arrives after the filter has
         * changed can be told apart.
         */
        data class ShopsLoaded(val filter: LocationFilter, val result: Try<HomeShops>) : Msg()
        data class InputReceived(val input: Input) : Msg()
    }

    sealed class Input {
        /** A place picked in search (or the nearby point): the shops are loaded again for it. */
        data class FilterChanged(val locationFilter: LocationFilter) : Input()
        /** A shop picked on the map. */
        data class ShopSelected(val shopId: String) : Input()
    }

    /**
     * With no replay, an Input emitted while nothing collects it is lost; while SubscribeToInputs
     * collects, up to 16 unread Inputs are buffered before emit suspends.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 16)

    /** The shops the list shows, for the map drawn beside it. */
    class ChooseLocationShops : MutableStateFlow<List<Shop>> by MutableStateFlow(emptyList())

    sealed class Output {
        data object Back : Output()
        data class LocationSelected(val shop: Shop) : Output()
        data class GetDirections(val shop: Shop) : Output()
        data class AboutLocation(val shop: Shop) : Output()
        data object NearbyRequested : Output()
    }

    interface ParentListener {
        fun onChooseLocationOutput(output: Output)
    }

    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.inputs.map { Msg.InputReceived(it) }
        })

        /**
         * Tags the repository's result with the filter it was asked for; success or failure comes
         * back as one ShopsLoaded.
         */
        data class LoadShops(val filter: LocationFilter) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.ShopsLoaded(filter, deps.shopsRepository.getHomeShops(filter, seed = 0))
        })

        /**
         * Being a StateFlow, a list equal to the one already held is not emitted to the map again.
         */
        data class PublishShops(val shops: List<Shop>) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.chooseLocationShops.value = shops
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onChooseLocationOutput(output)
        })
    }

    class Deps(
        val shopsRepository: ShopsRepository,
        val configProvider: ConfigProvider,
        val parentListener: ParentListener,
        val inputs: Inputs,
        val chooseLocationShops: ChooseLocationShops,
    )
}
