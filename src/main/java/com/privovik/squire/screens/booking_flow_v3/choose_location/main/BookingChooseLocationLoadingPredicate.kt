/*
 * Claims an adapter entry for the loading row only when it is a
 * BookingChooseLocationLoadingListItem, ignoring list and position.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

internal object BookingChooseLocationLoadingPredicate : (Any, List<Any>, Int) -> Boolean {

    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean {
        return item is BookingChooseLocationLoadingListItem
    }

}
