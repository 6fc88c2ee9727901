/*
 * Describes the map's shop sheet as state, messages and effects, joined to its map by two shared
 * flows. The map pushes ChangeShop or ClearShop into Inputs, and SubscribeToInputs wraps each one
 * as Msg.InputReceived. SubscribeToUserLocationUpdates turns each user location into
 * Msg.UserLocationChanged. A chosen shop goes back through SendOutput as Output.OnLocationSelected
 * into Outputs, which the map reads.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/** The expanded map's sheet about the shop tapped on it, whose "choose" picks the shop. */
object BookingMapLocationInfo {

    @Parcelize
    data class State(
        val confirmVisible: Boolean,
        val userLocation: LatLon?,
        val shopInfo: BookingAboutLocation.ShopInfo?,
    ) : Parcelable

    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        data object OnChooseConfirmed : Msg()
        data class UserLocationChanged(val location: LatLon?) : Msg()
    }

    sealed class Input {
        data class ChangeShop(val shop: Shop) : Input()
        data object ClearShop : Input()
    }

    /** What the map tells its sheet (one per map). */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(replay = 1, extraBufferCapacity = 16)

    sealed class Output {
        data class OnLocationSelected(val location: Shop) : Output()
    }

    /** What the sheet tells its map (one per map). */
    class Outputs : MutableSharedFlow<Output> by MutableSharedFlow(extraBufferCapacity = 16)

    object Effects {
        /**
         * Inputs replays its latest value, so this subscription still gets the last ChangeShop or
         * ClearShop if it starts after the map sent it.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.InputReceived(it) } })

        object SubscribeToUserLocationUpdates : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.userLocations.map { Msg.UserLocationChanged(it) } })

        /**
         * Outputs has no replay, so an output emitted while nothing collects is lost; emit
         * suspends only while its 16 extra buffer slots are full behind a slow collector.
         */
        data class SendOutput(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.outputs.emit(output) })
    }

    class Deps(val inputs: Inputs, val outputs: Outputs, val userLocations: BookingMap.UserLocations)
}

/**
 * The three it.get() calls fill the parameters of Deps in order: inputs, outputs, userLocations.
 */
class `BookingMapLocationInfo$Deps__Factory` : BookingFactory<BookingMapLocationInfo.Deps>({ BookingMapLocationInfo.Deps(it.get(), it.get(), it.get()) })
