/*
 * Claims an adapter entry for the location row only when it is a BookingChooseLocationListItem,
 * ignoring list and position.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

internal object BookingChooseLocationListItemPredicate : (Any, List<Any>, Int) -> Boolean {

    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean {
        return item is BookingChooseLocationListItem
    }

}
