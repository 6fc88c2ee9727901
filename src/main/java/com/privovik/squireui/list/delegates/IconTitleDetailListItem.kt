package com.privovik.squireui.list.delegates

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class IconTitleDetailListItem(
    val id: String,
    val icon: Image?,
    val title: Text,
    val detail: Text,
    val isClickable: Boolean,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {

    /**
     * Items with equal id count as the same entry, even if title, detail or icon differ.
     */
    override fun uniqueId() = id

}
