/*
 * Collects the outputs of the location step's child screens (the list, about a location, and the
 * map with its local and global outputs) into one update loop. Each listener method only wraps the
 * child's output in its own Msg and dispatches it, so BookingChooseLocationFlow.update decides
 * every reaction against the one flow state. A restored state is taken as it is, with no effects
 * started.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap

/** The location flow's loop: the parent listener of the list, about a location and the maps. */
class BookingChooseLocationFlowViewModel(
    savedStateHandle: SavedStateHandle,
    deps: BookingChooseLocationFlow.Deps,
) : EffektViewModel<BookingChooseLocationFlow.State, Msg, BookingChooseLocationFlow.Deps>(
    BookingChooseLocationFlow.init(),
    { Upd(it) },
    BookingChooseLocationFlow::update,
    deps, savedStateHandle,
), BookingChooseLocation.ParentListener, BookingAboutLocation.ParentListener, BookingMap.ParentListener, BookingMap.GlobalParentListener {

    override fun onChooseLocationOutput(output: BookingChooseLocation.Output) = dispatch(Msg.ChooseLocationOutput(output))
    override fun onBookingAboutLocationOutput(output: BookingAboutLocation.Output) = dispatch(Msg.AboutLocationOutput(output))
    override fun onBookingMapOutput(output: BookingMap.Output) = dispatch(Msg.MapOutput(output))
    override fun onBookingMapGlobalOutput(output: BookingMap.GlobalOutput) = dispatch(Msg.MapGlobalOutput(output))
}
