/*
 * Data-only list row with an id, a title, an optional description, initials, an optional avatar
 * URL and a mutable decorations list, all part of data-class equality.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ProfessionalDetailsInfoListItem(
        override val id: String,
        val title: Text,
        val description: Text?,
        val initials: String,
        val avatarUrl: String?,
        override var decorations: List<Decoration> = emptyList()
) : SquireUniqueListItem(), HasDecorations
