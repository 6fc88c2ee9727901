package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/** A row of two texts, one at each edge. */
data class LeftRightTextsListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val left: Text,
    val right: Text,
) : SquireUniqueListItem(), HasDecorations

/** A section title in capitals. */
data class AllCapsTitleItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val title: Text,
) : SquireUniqueListItem(), HasDecorations

/** A row of [items] in a list of its own, drawn as one section. */
data class RecyclerViewListItem(
    override val id: String,
    val items: List<Any>,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations

/** An empty row that only carries its gaps and dividers. */
data class DecoratedListItem(override var decorations: List<Decoration>) : SquireListItem, HasDecorations {
    override fun isSameType(item: SquireListItem) = item == this
    override fun isSameValue(item: SquireListItem) = item == this
}
