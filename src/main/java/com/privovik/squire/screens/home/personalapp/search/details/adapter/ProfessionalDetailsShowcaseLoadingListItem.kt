/*
 * List row whose only property is its decorations list.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ProfessionalDetailsShowcaseLoadingListItem(
    override var decorations: List<Decoration> = emptyList()
) : SquireListItem, HasDecorations {
    override fun isSameType(item: SquireListItem): Boolean = item is ProfessionalDetailsShowcaseLoadingListItem
    /**
     * Equality reduces to comparing decorations, so two default rows with empty lists count as the
     * same value.
     */
    override fun isSameValue(item: SquireListItem): Boolean = this == item
}
