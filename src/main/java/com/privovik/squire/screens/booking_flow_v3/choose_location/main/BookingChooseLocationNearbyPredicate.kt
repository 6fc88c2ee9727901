/*
 * Claims an adapter entry for the nearby-and-search row only when it is a
 * BookingChooseLocationNearbyAndSearchListItem.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

internal object BookingChooseLocationNearbyPredicate : (Any, List<Any>, Int) -> Boolean {

    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean {
        return item is BookingChooseLocationNearbyAndSearchListItem
    }

}
