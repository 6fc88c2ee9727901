/*
 * Type check for the next-available delegate: accepts only NextAvailableButtonItem, ignoring
 * payloads and position.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

class NextTimeButtonIsForViewType: ((Any, List<Any>, Int) -> Boolean) {
    override fun invoke(
        item: Any,
        payloads: List<Any>,
        position: Int
    ) = item is NextAvailableButtonItem

}
