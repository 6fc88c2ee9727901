package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/** A row of body text. */
data class TextBlockListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val text: Text,
) : SquireUniqueListItem(), HasDecorations
