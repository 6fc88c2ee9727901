/*
 * Data-only list row with an id, an optional work photo URL and a mutable decorations list, all
 * part of data-class equality.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ProfessionalDetailsShowcaseListItem(
        override val id: String,
        val workPhotoUrl: String?,
        override var decorations: List<Decoration> = emptyList()
) : SquireUniqueListItem(), HasDecorations
