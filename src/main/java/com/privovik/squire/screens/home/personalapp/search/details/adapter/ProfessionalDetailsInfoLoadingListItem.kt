/*
 * List row whose only property is its mutable decorations list.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ProfessionalDetailsInfoLoadingListItem(
    override var decorations: List<Decoration> = emptyList()
) : SquireListItem, HasDecorations {
    /**
     * Any two instances match, since only the class is checked.
     */
    override fun isSameType(item: SquireListItem): Boolean = item is ProfessionalDetailsInfoLoadingListItem
    /**
     * With decorations as the sole property, two rows are equal exactly when their decorations
     * lists are equal.
     */
    override fun isSameValue(item: SquireListItem): Boolean =  this == item
}
