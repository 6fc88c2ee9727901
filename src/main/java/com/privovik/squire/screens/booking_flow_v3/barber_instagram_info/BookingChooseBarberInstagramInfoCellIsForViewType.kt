/*
 * Claims a position when the item is a BookingChooseBarberInstagramInfoCellListItem; list and
 * position are ignored, and null never matches.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

class BookingChooseBarberInstagramInfoCellIsForViewType :
    Function3<Any?, List<@ParameterName(name = "list") Any?>, @ParameterName(name = "position") Int, Boolean> {
    override fun invoke(item: Any?, list: List<Any?>, position: Int): Boolean {
        val type = item
        return type is BookingChooseBarberInstagramInfoCellListItem
    }
}
