package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data

/** How the card entry sheet shows. */
object CardEntryMapper {
    enum class BottomSheetState { HIDDEN, CONTENT_WRAPPED }
}
