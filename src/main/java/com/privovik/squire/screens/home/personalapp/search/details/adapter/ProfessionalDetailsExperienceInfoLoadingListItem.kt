/*
 * List row holding three titles with no values; it matches other rows by class and compares by
 * data-class equality.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ProfessionalDetailsExperienceInfoLoadingListItem(
    val title1: Text,
    val title2: Text,
    val title3: Text,
    override var decorations: List<Decoration> = emptyList()
) : SquireListItem, HasDecorations {
    override fun isSameType(item: SquireListItem): Boolean = item is ProfessionalDetailsExperienceInfoLoadingListItem
    /**
     * Equality covers the three titles and decorations, so reassigning decorations changes the
     * result.
     */
    override fun isSameValue(item: SquireListItem): Boolean =  this == item
}
