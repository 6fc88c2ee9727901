/*
 * Adds a map fragment that shows all shops into the map row's container, unless the fragment
 * manager already holds a fragment under the fixed tag. The bind, attach and detach actions can
 * all call this safely.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.fragment.app.FragmentManager
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMapFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs

fun addMapFragment(binding: ItemBookingChooseLocationMapBinding, fragmentManager: FragmentManager) {
    // The tag lookup covers the whole fragment manager, so once any map fragment is registered,
    // later calls return here.
    if (fragmentManager.findFragmentByTag("choose_location_map") != null) {
        return
    }

    val fragment = BookingMapFragment()
    fragment.args = BookingMapArgs.AllShops

    fragmentManager
        .beginTransaction()
        .add(binding.mapView.id, fragment, "choose_location_map")
        .commit()
}
