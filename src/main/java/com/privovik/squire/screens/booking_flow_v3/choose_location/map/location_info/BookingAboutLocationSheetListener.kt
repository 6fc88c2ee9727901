/*
 * Keeps the helper's behavior in step with an AsyncListDiffer list: an empty list allows only the
 * static appearance, and a non-empty list allows the static appearance plus the second one.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import androidx.recyclerview.widget.AsyncListDiffer.ListListener as CurrentListListener

class BookingAboutLocationSheetListener(
    val appearanceHelper: BookingAboutLocationAppearanceHelper,
) : CurrentListListener<Any> {
    override fun onCurrentListChanged(
        previousList: List<Any>,
        currentList: List<Any>,
    ) {
        val newList =
            if (currentList.isEmpty()) {
                listOf(appearanceHelper.staticAppearance)
            } else {
                listOf(appearanceHelper.staticAppearance, appearanceHelper.appearance)
            }
        with(appearanceHelper.behavior) {
            // Resetting only on a real difference means updates that keep the list empty, or keep
            // it non-empty, don't snap the behavior back to the first, static appearance.
            if (newList != appearances()) {
                setAppearances(newList)
                setAppearance(newList.first())
            }
        }
    }
}
