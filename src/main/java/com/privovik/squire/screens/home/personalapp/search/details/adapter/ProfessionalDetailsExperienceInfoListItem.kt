/*
 * Data-only list row holding an id, three Text title/value pairs and a mutable decorations list;
 * as a data class it gets equals, hashCode and copy over all eight constructor properties.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ProfessionalDetailsExperienceInfoListItem(
        override val id: String,
        val title1: Text,
        val value1: Text,
        val title2: Text,
        val value2: Text,
        val title3: Text,
        val value3: Text,
        override var decorations: List<Decoration> = emptyList()
) : SquireUniqueListItem(), HasDecorations
