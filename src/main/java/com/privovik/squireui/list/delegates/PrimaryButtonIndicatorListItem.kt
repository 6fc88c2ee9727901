package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/** A primary button row that can show progress in place of its text. */
data class PrimaryButtonIndicatorListItem(
    override val id: String,
    val text: Text,
    val processing: Boolean,
    val enabled: Boolean,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations
