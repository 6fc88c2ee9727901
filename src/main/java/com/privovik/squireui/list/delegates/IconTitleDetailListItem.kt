/*
 * Describes a row with an id, an optional icon, a title, a detail, a clickable flag and
 * decorations; if not given, decorations start empty and onClick gets a fresh
 * IconTitleDetailListItemStringHandler.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class IconTitleDetailListItem(
    override val id: String,
    val icon: Image?,
    val title: Text,
    val detail: Text,
    val isClickable: Boolean,
    override var decorations: List<Decoration> = emptyList(),
    val onClick: (String) -> Unit = IconTitleDetailListItemStringHandler(),
) : SquireUniqueListItem(), HasDecorations
