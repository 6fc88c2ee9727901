package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import androidx.fragment.app.Fragment
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs

/** The map of the booking flow's shops. Maps rendering is not rebuilt here: the map draws nothing yet. */
class BookingMapFragment : Fragment() {

    var args: BookingMapArgs by FragmentArgumentDelegate()
}
