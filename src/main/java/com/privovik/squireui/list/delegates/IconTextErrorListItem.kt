/*
 * Describes an error row made of an icon resource, a text and a mutable decoration, and compares
 * itself with other list items.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration

data class IconTextErrorListItem(
    override var decoration: Decoration,
    val resIcon: Int,
    val errorText: Text,
) : SquireListItem, HasDecoration {

    override fun isSameType(item: SquireListItem): Boolean {
        return item is IconTextErrorListItem
    }

    override fun isSameValue(item: SquireListItem): Boolean {
        // Data class equality compares the decoration, icon and text, so a change of decoration
        // alone makes a different value.
        return this == item
    }
}
