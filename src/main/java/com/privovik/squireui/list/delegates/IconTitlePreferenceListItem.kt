package com.privovik.squireui.list.delegates

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * List item for display setting information and optional preference.
 */
data class IconTitlePreferenceListItem(
    override val id: String,
    val icon: Image?,
    val title: Text,
    val description: Text? = null,

    /**
     * Whether the preference is currently enabled.
     */
    val isPreferenceEnabled: Boolean,

    /**
     * Whether this item is currently editable.
     */
    val isEditable: Boolean = true,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations
