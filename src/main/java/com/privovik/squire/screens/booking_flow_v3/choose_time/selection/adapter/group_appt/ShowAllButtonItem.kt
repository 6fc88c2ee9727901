/*
 * A list entry for the show-all button, whose unique id is its appointmentId.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem

data class ShowAllButtonItem(
    val text: Text,
    val appointmentId: String,
    val isEnabled: Boolean,
) : SquireUniqueListItem() {
    override val id = appointmentId
}
