/*
 * Wraps a contact State as one list row. isSameType matches any two contact rows, so the list
 * treats them as the same row. isSameValue compares all four constructor fields, decorations
 * included, to decide whether that row changed.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ContactInformationListItem(
    val state: ContactInformation.State,
    val isEnabled: Boolean,
    val isEmailLocked: Boolean = false,
    override var decorations: List<Decoration> = emptyList(),
) : SquireListItem, HasDecorations {
    override fun isSameType(item: SquireListItem): Boolean {
        return item is ContactInformationListItem
    }

    override fun isSameValue(item: SquireListItem): Boolean {
        return this == item
    }
}
