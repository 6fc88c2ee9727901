/*
 * Runs the location step. init opens the shop list as the new root, and update routes the outputs
 * of the list, the about sheet and the map. A shop picked in any of them reaches the parent as
 * LocationSelected. Directions go to the maps navigator, and Nearby re-filters the list by the
 * device's last known place. The map's request to expand is answered inside this flow, and every
 * other global map output is passed on to the booking flow's listener.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import android.app.Application
import android.os.Parcelable
import com.privovik.common.external.MapsNavigator
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.R
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocationFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocationFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.lastKnownLatLon
import com.privovik.squire.utils.mvu.FlowNavigation
import kotlinx.parcelize.Parcelize
import navigation.AppointmentDetailsDependencies
import navigation.FragmentScreenSpec

/**
 * The location step as a flow: the shops list (with its search and map), about a location over it,
 * and the map expanded over both. The shop picked in any of them goes to the booking flow.
 */
object BookingChooseLocationFlow {

    /**
     * aboutShop is set when the about sheet opens and cleared when it closes. The update writes it
     * but never reads it.
     */
    @Parcelize
    data class State(val aboutShop: Shop? = null) : Parcelable

    /**
     * Each child's output is wrapped in its own message, so one update function handles all of
     * them.
     */
    sealed class Msg {
        data class ChooseLocationOutput(val output: BookingChooseLocation.Output) : Msg()
        data class AboutLocationOutput(val output: BookingAboutLocation.Output) : Msg()
        data class MapOutput(val output: BookingMap.Output) : Msg()
        data class MapGlobalOutput(val output: BookingMap.GlobalOutput) : Msg()
    }

    sealed class Output {
        data class LocationSelected(val shop: Shop) : Output()
        data object Back : Output()
    }

    interface ParentListener {
        fun onBookingChooseLocationFlowOutput(output: Output)
    }

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingChooseLocationFlowOutput(output) })

        /**
         * As a new root, the list replaces whatever the flow's router is currently showing.
         */
        val OpenChooseLocation = NavigationEffects.NewRoot<Deps>(
            FragmentScreenSpec(BookingChooseLocationFragment::class.java.name) { BookingChooseLocationFragment() }
        ) { it.router }

        /** About the shop, as a sheet over the list. */
        fun openAbout(shop: Shop) = NavigationEffects.NavigateTo<Deps>(
            object : FragmentScreenSpec(BookingAboutLocationFragment::class.java.name, { BookingAboutLocationFragment.newInstance(shop) }) {
                // With clearContainer false, the list stays in the container underneath the sheet.
                override val clearContainer: Boolean get() = false
            }
        ) { it.router }

        /**
         * The shop's location and address are passed to the maps navigator as they are.
         */
        data class GetDirections(val shop: Shop) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.mapsNavigator.directionsTo(shop.location, shop.address) })

        /** The map asking to expand gets the flow's map container, over the list and its sheets. */
        data class ExpandMap(val initiator: String) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.mapInputs.emit(BookingMap.Input.ExpandMapInNewParent(initiator, BookingMap.MapParent(R.id.chooseLocationMapContainer)))
        })

        /** The rest of what the map asks goes on to the booking flow. */
        data class NotifyBookingFlow(val output: BookingMap.GlobalOutput) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.bookingFlowMapListener.onBookingMapGlobalOutput(output) })

        /** Nearby: the list's shops around the device's last known place (all shops without one). */
        object LocateNearby : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.chooseLocationInputs.emit(BookingChooseLocation.Input.FilterChanged(LocationFilter(location = deps.application.lastKnownLatLon())))
        })
    }

    /**
     * The starting state has no about shop, and the list is opened at once.
     */
    fun init(): Upd<State, Effekt<Deps, Msg>> = Upd(State(), setOf(Effects.OpenChooseLocation))

    /**
     * Every branch keeps the state except opening and closing the about sheet. Each output yields
     * at most one effect.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.ChooseLocationOutput -> when (val output = msg.output) {
            is BookingChooseLocation.Output.LocationSelected -> Upd(state, setOf(Effects.NotifyParent(Output.LocationSelected(output.shop))))
            // The list's back leaves the whole step through the parent.
            BookingChooseLocation.Output.Back -> Upd(state, setOf(Effects.NotifyParent(Output.Back)))
            is BookingChooseLocation.Output.GetDirections -> Upd(state, setOf(Effects.GetDirections(output.shop)))
            is BookingChooseLocation.Output.AboutLocation -> Upd(state.copy(aboutShop = output.shop), setOf(Effects.openAbout(output.shop)))
            // When lastKnownLatLon returns null, the filter carries no location.
            BookingChooseLocation.Output.NearbyRequested -> Upd(state, setOf(Effects.LocateNearby))
        }
        is Msg.AboutLocationOutput -> when (val output = msg.output) {
            is BookingAboutLocation.Output.LocationSelected -> Upd(state, setOf(Effects.NotifyParent(Output.LocationSelected(output.shop))))
            // Only the state changes here, because the about sheet already exits by its own
            // effect.
            BookingAboutLocation.Output.Close -> Upd(state.copy(aboutShop = null))
        }
        is Msg.MapOutput -> when (val output = msg.output) {
            is BookingMap.Output.OnLocationSelected -> Upd(state, setOf(Effects.NotifyParent(Output.LocationSelected(output.location))))
            // The list reloads for the area searched itself (the map's filter reached it)
            BookingMap.Output.LocationFilterReset -> Upd(state)
        }
        is Msg.MapGlobalOutput -> when (val output = msg.output) {
            is BookingMap.GlobalOutput.ChangeFragmentContainerToExpandMap -> Upd(state, setOf(Effects.ExpandMap(output.initiator)))
            else -> Upd(state, setOf(Effects.NotifyBookingFlow(output)))
        }
    }

    /**
     * bookingFlowMapListener belongs to the booking flow, not this flow's view model, so
     * NotifyBookingFlow reaches the booking flow.
     */
    class Deps(
        val router: AppointmentDetailsDependencies,
        val parentListener: ParentListener,
        val mapsNavigator: MapsNavigator,
        val mapInputs: BookingMap.Inputs,
        val chooseLocationInputs: BookingChooseLocation.Inputs,
        val bookingFlowMapListener: BookingMap.GlobalParentListener,
        val application: Application,
    )
}

/**
 * Arguments resolve in constructor order. The router is the instance named after FlowNavigation,
 * and the parent listener, maps navigator, both input streams and the application resolve by type.
 * This scope binds GlobalParentListener to its own view model, so the booking flow's listener is
 * read from the BookingFlowMapListener wrapper, which gets it from the parent scope.
 */
class `BookingChooseLocationFlow$Deps__Factory` : BookingFactory<BookingChooseLocationFlow.Deps>({
    BookingChooseLocationFlow.Deps(
        it.getInstance(AppointmentDetailsDependencies::class.java, FlowNavigation::class.java.name), it.get(), it.get(), it.get(), it.get(),
        // The booking flow's listener: this flow's scope answers the map itself
        it.getInstance(BookingChooseLocationFlowFragment.BookingFlowMapListener::class.java).listener, it.get(),
    )
})
