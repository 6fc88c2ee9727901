package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

/**
 * Claims only WaitingListButtonItem; payloads and position are ignored.
 */
class WaitingListButtonIsForViewType : ((Any, MutableList<Any>, Int) -> Boolean) {
    override fun invoke(
        item: Any,
        payloads: MutableList<Any>,
        position: Int
    ) = item is WaitingListButtonItem
}
