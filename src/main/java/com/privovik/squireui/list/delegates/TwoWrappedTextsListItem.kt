/*
 * Describes a list row that shows two texts. It is identified by its id and carries decorations
 * that can be reassigned and are empty by default.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class TwoWrappedTextsListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val first: Text,
    val second: Text,
) : SquireUniqueListItem(), HasDecorations
