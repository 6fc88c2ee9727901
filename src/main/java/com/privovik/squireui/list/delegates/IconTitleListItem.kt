package com.privovik.squireui.list.delegates

import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * List item containing text with an optional icon
 */
data class IconTitleListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val icon: Image?,
    val title: Text,
    val isLoading: Boolean = false,
    val isEnabled: Boolean = true,
    val actionIcon: Image? = Image.TintedImage(
        Color.ThemeColor(R.attr.squireActionIconTint),
        Image.ResImage(R.drawable.ic_chevron_right)
    ),
) : HasDecorations, SquireUniqueListItem()
